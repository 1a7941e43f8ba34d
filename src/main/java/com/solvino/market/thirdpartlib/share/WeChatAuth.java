/*
 * Runs a WeChat login and hands the returned auth code back through a process-local broadcast.
 * authorize checks that the client is installed, saves the activity and callback as weak
 * references, registers one receiver and sends a SendAuth request with a new random state.
 * Whatever receives WeChat's reply calls sendAuthResult, which broadcasts the state and code. The
 * receiver passes the code on only if the state matches, then unregisters itself and clears every
 * reference. All fields are static, so only one authorization can be pending at a time, and a new
 * authorize replaces the previous one.
 */
package com.solvino.market.thirdpartlib.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.thirdpartlib.R;
import com.solvino.market.thirdpartlib.utils.LocalBroadcastUtils;
import com.platform.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.SecureRandom;

public class WeChatAuth {
    public static BroadcastReceiver receiver;
    public static IntentFilter filter;
    public static WeakReference<Activity> activityRef;
    public static WeakReference<AuthCallback> callbackRef;
    /**
     * The state of the pending request. The receiver compares every broadcast against it, and
     * authorize overwrites it on each call.
     */
    public static String state = "";
    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    public static IWXAPI createApi(Context context) {
        // With a null context, BaseApplication.instance is used. The application context keeps the
        // API from holding an activity.
        IWXAPI api = WXAPIFactory.createWXAPI(context != null ? context.getApplicationContext()
                : BaseApplication.instance, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        return api;
    }

    /**
     * Any earlier receiver is unregistered first, so only one receiver listens at a time.
     */
    public static void registerReceiver(Activity activity) {
        if (activity == null) {
            return;
        }
        if (filter == null) {
            filter = new IntentFilter("com.xg.gj.auth.weixin");
        }
        try {
            if (receiver != null) {
                LocalBroadcastUtils.unregisterReceiver(activity, receiver);
                receiver = null;
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String intentState = intent.getStringExtra("WX_STATE");
                    // A broadcast with a different state does not reach the callback, but the
                    // unregister below still runs, so it ends the pending authorization.
                    if (state.equals(intentState)) {
                        String code = intent.getStringExtra("WX_CODE");
                        notifyCallback(code);
                    }
                    if (activityRef != null) {
                        unregisterReceiver(activityRef.get());
                    }
                }
            };
            LocalBroadcastUtils.registerReceiver(activity, receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The broadcast is local, so only receivers in this process see it. The state argument must be
     * the one WeChat returned, or it won't match.
     */
    public static void sendAuthResult(Activity context, String state, String code) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.xg.gj.auth.weixin");
        intent.putExtra("WX_STATE", state);
        intent.putExtra("WX_CODE", code);
        LocalBroadcastUtils.sendBroadcast(context, intent);
    }

    /**
     * The callback is held weakly, so if it has been collected the code is dropped without notice.
     */
    public static void notifyCallback(String code) {
        if (callbackRef != null) {
            AuthCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onAuthCode(code);
            }
        }
    }

    public static boolean authorize(Activity activity, AuthCallback callback) {
        IWXAPI api = createApi(activity);
        // If the client isn't installed, the method returns false before any static state changes.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(activity, R.string.third_msg_wx_client_required);
            return false;
        }
        activityRef = new WeakReference<>(activity);
        callbackRef = new WeakReference<>(callback);
        // The receiver is registered before sendReq, so the reply cannot arrive before anything is
        // listening.
        registerReceiver(activityRef.get());

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 128 random bits are printed as hex without leading zeros, which gives "ls_wx_" followed
        // by at most 32 hex digits. A new value each call makes replies to older requests
        // mismatch.
        state = "ls_wx_" + new BigInteger(128, STATE_RANDOM).toString(16);
        req.state = state;
        api.sendReq(req);

        return true;
    }

    /**
     * Clears the receiver and both weak references so the next authorize starts from empty state;
     * the receiver reference is dropped even when activity is null.
     */
    public static void unregisterReceiver(Activity activity) {
        if (receiver != null) {
            if (activity != null) {
                try {
                    LocalBroadcastUtils.unregisterReceiver(activity, receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            receiver = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
        }
    }

    public interface AuthCallback {
        void onAuthCode(String code);
    }
}
