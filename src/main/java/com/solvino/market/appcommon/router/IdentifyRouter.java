/*
 * Opens the identity verification page from anywhere in the app, optionally closing the calling
 * activity. A single shared instance is reached through getInstance. The page is started by class
 * name, so this module needs no compile-time link to it.
 */
package com.solvino.market.appcommon.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanmevio.util.ActivityUtils;

/**
 * Opens the identity verification entry (named by string, as the route table names pages).
 */
public class IdentifyRouter {

    /**
     * The name is not checked here.
     */
    private static final String IDENTIFY_PAGE = "com.solvino.market.pinmoney.activity.AuthenticationServiceActivity";

    private static IdentifyRouter instance;

    /**
     * Lazily creates the one instance; synchronized so two threads cannot each create their own.
     */
    public static synchronized IdentifyRouter getInstance() {
        if (instance == null) {
            instance = new IdentifyRouter();
        }
        return instance;
    }

    /**
     * @param fromAction    where the request came from; the verification page takes no extras
     * @param finishCurrent when true and context is an activity, that activity is finished
     */
    public void startIdentify(String fromAction, Context context, boolean finishCurrent) {
        Intent intent = new Intent();
        intent.setClassName(context, IDENTIFY_PAGE);
        // The start happens before finish, while the calling activity is still a live context to
        // start from.
        ActivityUtils.startActivity(context, intent);
        // A non-activity context, such as the application, is never finished, so finishCurrent has
        // no effect there.
        if (finishCurrent && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
