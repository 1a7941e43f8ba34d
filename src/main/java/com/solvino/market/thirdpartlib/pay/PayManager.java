/*
 * Runs one WeChat or Alipay payment at a time through static state and reports the outcome to a
 * PayCallback. pay stores the activity and callback, then either builds a WxPay, which registers a
 * local broadcast receiver and sends the request to WeChat, or starts an Alipay task on a
 * background thread. WeChat results arrive as a broadcast and Alipay results as a message to
 * PayHandler. Both funnel into dispatchCallback and then release, which clears every static field.
 * Because the state is static, a second pay call made before release overwrites the first call's
 * activity and callback.
 */
package com.solvino.market.thirdpartlib.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.solvino.market.thirdpartlib.R;
import com.solvino.market.thirdpartlib.data.PayData;
import com.solvino.market.thirdpartlib.utils.LocalBroadcastUtils;
import com.platform.BaseApplication;

import java.lang.ref.WeakReference;

public class PayManager {
    private static WxPay wxPay;

    /**
     * Holds the activity weakly so the background thread does not keep it alive; if it has been
     * collected by the time run starts, no message is sent and the callback never fires.
     */
    static class PayRunnable implements Runnable {

        WeakReference<Activity> activityRef;
        String payInfo;

        public PayRunnable(Activity activity, String payInfo) {
            activityRef = new WeakReference<>(activity);
            this.payInfo = payInfo;
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The result string is returned by pay only when the Alipay flow ends, which is why
            // this runs on payThread rather than on the caller's thread.
            alipayTask = new PayTask(activity);
            if (alipayTask != null) {
                String result = alipayTask.pay(payInfo, true);
                // An empty result sends nothing, so neither the callback nor release runs for that
                // attempt.
                if (!TextUtils.isEmpty(result) && payHandler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            } else {
                if (payHandler != null) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = true;
                    payHandler.sendMessage(msg);
                }
            }
        }
    }

    private static PayTask alipayTask;
    static Thread payThread;
    static PayRunnable payRunnable;
    private static PayHandler payHandler;
    private static Activity activity;
    static PayCallback callback;

    public static BroadcastReceiver payResultReceiver;

    /**
     * Any receiver left from an earlier payment is unregistered first, so the static field tracks
     * a single registered receiver.
     */
    public static void registerWxReceiver(Activity activity) {
        if (activity != null) {
            IntentFilter iFilter = new IntentFilter("com.xg.gj.pay.weixin");
            try {
                if (payResultReceiver != null) {
                    LocalBroadcastUtils.unregisterReceiver(activity, payResultReceiver);
                    payResultReceiver = null;
                }
                payResultReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // A missing type reads as -1, which dispatchCallback ignores, but release
                        // still runs afterwards.
                        int type = intent.getIntExtra("type", -1);
                        String err = intent.getStringExtra("err");
                        dispatchCallback(type, err);
                        // Uses the activity stored by pay to unregister this receiver and clear
                        // the rest of the payment state.
                        release(PayManager.activity);
                    }
                };
                LocalBroadcastUtils.registerReceiver(activity, payResultReceiver, iFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the action that registerWxReceiver listens for, carrying the type code and error text
     * that its receiver forwards to dispatchCallback.
     */
    public static void sendWxResult(Activity activity, int type, String err) {
        if (activity != null) {
            Intent intent = new Intent("com.xg.gj.pay.weixin");
            intent.putExtra("type", type);
            intent.putExtra("err", err);
            LocalBroadcastUtils.sendBroadcast(activity, intent);
        }
    }

    /**
     * Stores activity and callback before branching because WxPay, startAlipay and both result
     * paths read these static fields. An unrecognised payType does nothing further and leaves both
     * set.
     */
    public static void pay(Activity activity, String payType, PayData payData, PayCallback callback) {
        PayManager.activity = activity;
        PayManager.callback = callback;
        if ("weixin".equals(payType)) {
            // A null payData, or one with submitSucc false, fails at once with type 2 and clears
            // the stored activity and callback without calling release.
            if (payData != null && payData.submitSucc) {
                wxPay = new WxPay(activity, payData);
            } else {
                dispatchCallback(2, "服务异常，请稍后重试");
                PayManager.activity = null;
                PayManager.callback = null;
            }
        } else if ("mergeAlipay".equals(payType)
                || "alipayDirect".equals(payType)) {
            startAlipay(payData);
        }
    }

    /**
     * Must run after pay has assigned activity, which the runnable captures; payData must be
     * non-null here because payInfo is read directly.
     */
    public static void startAlipay(PayData payData) {
        // Created on the calling thread, so its messages are handled on that thread's looper
        // rather than on payThread.
        payHandler = new PayHandler();
        payRunnable = new PayRunnable(activity, payData.payInfo);
        payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static class PayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // Maps the result status: 9000 gives type 1, 8000 gives type 3 with the
                    // waiting text, 6001 or 6002 give type 3 with a cancel text, and any other
                    // value gives type 2.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        dispatchCallback(1, "");
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            dispatchCallback(3, BaseApplication.instance.getString(R.string.third_msg_pay_waiting));
                        } else {
                            if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "6002")) {
                                dispatchCallback(3, "操作取消");
                            } else {
                                dispatchCallback(2, "");
                            }
                        }
                    }
                }
                break;
                case 2: {
                    // The value is a Boolean set by the sender; true leaves errMsg empty, while
                    // false loads the no-account text.
                    boolean hasAccount = (boolean) msg.obj;
                    String errMsg = "";
                    if (!hasAccount) {
                        errMsg = BaseApplication.instance.getString(R.string.third_msg_pay_no_ali_account);
                    }
                    dispatchCallback(2, errMsg);
                }
                break;
                default:
                    break;
            }
            // Here activity is PayManager's static field, because this nested class is static;
            // release runs after every message, including unknown what values.
            release(activity);
        }
    }

    /**
     * Type 1 calls onSuccess, types 2 and 3 both call onFailure, and any other type or a null
     * callback does nothing. The callback receives the type code and an empty string, so the type
     * is what tells outcomes apart.
     */
    private static void dispatchCallback(int type, String errMsgs) {
        switch (type) {
            case 1:
                if (callback != null) {
                    callback.onSuccess(type, "");
                }
                break;
            case 2:
                if (callback != null) {
                    callback.onFailure(type, "");
                }
                break;
            case 3:
                if (callback != null) {
                    callback.onFailure(type, "");
                }
                break;
        }
    }

    /**
     * The receiver reference is cleared even when activity is null and unregistering is skipped.
     * Removing handler messages drops any result not yet handled, and the thread is interrupted.
     * Afterwards every static field is null, so a later pay starts from scratch.
     */
    public static void release(Activity activity) {
        if (payResultReceiver != null) {
            if (activity != null) {
                try {
                    LocalBroadcastUtils.unregisterReceiver(activity, payResultReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            payResultReceiver = null;
        }
        if (wxPay != null) {
            wxPay.release();
            wxPay = null;
        }
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
            payHandler = null;
        }
        if (payThread != null) {
            payThread.interrupt();
            payThread = null;
        }
        callback = null;
        payRunnable = null;
        PayManager.activity = null;
        alipayTask = null;
    }

    public interface PayCallback {
        void onSuccess(int type, String errMsgs);

        void onFailure(int type, String errMsgs);
    }
}
