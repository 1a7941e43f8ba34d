package com.solvino.market.testing;

import com.lanmevio.net.ApiClient;
import com.solvino.market.login.sms.LoginApi;

import org.junit.rules.ExternalResource;

import java.util.HashMap;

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

    @Override
    protected void after() {
        server.stop();
        ApiClient.baseUrl = previousUrl;
    }
}
