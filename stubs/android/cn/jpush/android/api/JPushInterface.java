/*
 * Stand-in for the JPush push SDK (not served here; a push service is not rebuilt): registers
 * with no server, so no push message ever arrives. With debug mode on, each call is logged.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        log("init: no push service in this build");
    }

    /**
     * sequence: the caller's number for this request.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        // Only logs; JPush registers the alias with its server and reports back by sequence.
        log("setAlias " + sequence + ": " + alias);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
