/*
 * Stand-in for the Tencent QQ open SDK (not served here; a sign-in and sharing service is not
 * rebuilt): the QQ app is taken as absent, so a share ends at once in the listener's onError and
 * no QQ result ever comes back to onActivityResultData.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** The error a share gets when QQ is not there to share through. */
    public static final int ERROR_QQ_ABSENT = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_ABSENT, "QQ is not installed", "app id " + appId));
    }

    /**
     * Whether data was a QQ result, handed to listener: never, as no QQ call is started.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
