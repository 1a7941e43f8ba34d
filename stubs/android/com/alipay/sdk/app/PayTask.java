/*
 * Stand-in for the Alipay payment SDK (not served here; a payment service is not rebuilt): there
 * is no Alipay to pay through, so every payment ends as the user cancelling it, unpaid. Only a
 * test's own call to setResultForTest gives another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Alipay's result string for a payment the user cancelled. */
    private static final String CANCELLED = "resultStatus={6001};memo={cancelled};result={}";

    private static volatile String answer = CANCELLED;

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread, as Alipay's blocking call is; returns Alipay's result string.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return answer;
    }

    /**
     * For tests only: the result string pay returns from now on; null restores the cancelled one.
     */
    public static void setResultForTest(String result) {
        answer = result == null ? CANCELLED : result;
    }
}
