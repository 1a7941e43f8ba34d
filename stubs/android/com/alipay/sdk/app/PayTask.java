/*
 * Stand-in for the Alipay payment SDK (not served here; a payment service is not rebuilt): there
 * is no Alipay to pay through, so every payment ends as the user cancelling it, unpaid. Only a
 * test's own call to setResultForTest gives another answer; a paid answer ("resultStatus={9000}")
 * also sends the merchant's server Alipay's notice of the payment, at the notify_url that the
 * order string names, as Alipay does.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Alipay's result string for a payment the user cancelled. */
    private static final String CANCELLED = "resultStatus={6001};memo={cancelled};result={}";

    private static volatile String answer = CANCELLED;

    /**
     * The activity is ignored; Alipay's PayTask shows its payment pages from it.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread, as Alipay's blocking call is; returns Alipay's result string.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Answers at once with the set string and shows no payment screen, unlike Alipay, which
        // runs its own payment flow before returning.
        String result = answer;
        if (result.startsWith("resultStatus={9000}")) {
            notifyMerchant(orderInfo);
        }
        return result;
    }

    /**
     * For tests only: the result string pay returns from now on; null restores the cancelled one.
     */
    public static void setResultForTest(String result) {
        answer = result == null ? CANCELLED : result;
    }

    /** Posts out_trade_no, total_amount and trade_status TRADE_SUCCESS to the order's notify_url, if it names one. */
    private static void notifyMerchant(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        try {
            for (String pair : (orderInfo == null ? "" : orderInfo).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (order.get("notify_url") == null || order.get("out_trade_no") == null || order.get("total_amount") == null) {
                return;
            }
            String notice = "out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(order.get("total_amount"), "UTF-8") + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(notice.getBytes("UTF-8"));
            out.close();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // Alipay would send its notice again later; the stand-in sends it once.
            e.printStackTrace();
        }
    }
}
