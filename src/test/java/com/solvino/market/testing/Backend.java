package com.solvino.market.testing;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.helper.UserPrefs;
import com.solvino.market.login.sms.LoginApi;
import com.solvino.market.trade.data.api.OrderConfirmApi;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;

import backend.BackendServer;

/**
 * Starts the backend stand-in (stubs/server) on a free loopback port for one test and points the
 * app at it the way its server-address setting does (ApiClient.baseUrl).
 */
public class Backend extends ExternalResource {

    public final BackendServer server = new BackendServer();
    private String previousUrl;

    @Override
    protected void before() throws Throwable {
        // baseUrl is a static shared by every test, so its earlier value is kept for after to
        // restore.
        previousUrl = ApiClient.baseUrl;
        ApiClient.baseUrl = server.start();
    }

    /** Signs up a phone not seen before through the app's login calls; returns the new user's id. */
    public String newUser(String phone) {
        LoginApi api = ApiClient.createService(LoginApi.class);
        HashMap<String, String> form = new HashMap<>();
        form.put("phone", phone);
        form.put("voucherCode", api.sendCode(form).toBlocking().first().data.voucherCode);
        form.put("code", server.lastSmsCode(phone));
        return api.verifyCode(form).toBlocking().first().data.userId;
    }

    /**
     * Places an order of user 10001 (two croissants from Corner Bakery) through the app's order
     * calls, preview then submit, with UserPrefs' user id set to 10001; returns the order id. The
     * order waits for payment.
     */
    public String placeOrder() {
        // Set before submitting, because submit reads the user id back from UserPrefs as u.
        UserPrefs.setUserId(RuntimeEnvironment.getApplication(), "10001");
        OrderConfirmApi api = ApiClient.createService(OrderConfirmApi.class);
        HashMap<String, String> preview = OrderConfirmApi.OrderConfirmRequest.previewParams(
                "[{\"itemId\":\"I1010\",\"shopId\":102,\"count\":2}]", "", "", "", "102", "", 1, "0", 0, "", "", "", 0);
        // The preview answers with an encode token that submit must carry, so the preview call has
        // to come first.
        String encode = api.confirmOrder(preview).toBlocking().first().data.encode;
        return api.submitOrder(new RequestHelper.ParamsBuilder().putString("encode", encode)
                .putString("u", UserPrefs.getUserId()).getParams()).toBlocking().first().data.orderId;
    }

    /** Charges a pay code as a shop's till does (the stand-in's till/charge); fails unless the till's call is taken. */
    public void chargeAtTill(String payCode, String mchId, String amount) throws IOException {
        post("till/charge.do", "payCode=" + payCode + "&mchId=" + mchId + "&amount=" + amount);
    }

    /** Posts a form as a party other than the app does (a till, a payment service's notice); fails unless it is taken. */
    public void post(String route, String form) throws IOException {
        // route is appended directly to baseUrl, so it takes no leading slash.
        HttpURLConnection call = (HttpURLConnection) new URL(ApiClient.baseUrl + route).openConnection();
        call.setDoOutput(true);
        call.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // The "\A" delimiter makes Scanner return the whole body as one token; an empty body makes
        // next throw.
        String answer = new Scanner(call.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Any body without "stat":"ok" fails the test and carries the body as the message.
        if (!answer.contains("\"stat\":\"ok\"")) {
            throw new AssertionError(answer);
        }
    }

    @Override
    protected void after() {
        server.stop();
        ApiClient.baseUrl = previousUrl;
    }
}
