/*
 * Stand-in for Baidu Mobile Statistics (not served here; a statistics service is not rebuilt):
 * sends nothing anywhere. With debug on, each call is written to the log.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatService {
    private static final String TAG = "StatService";
    private static volatile boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void start(Context context) {
        log("start");
    }

    /**
     * Only logs; Baidu's onResume and onPause time each page and upload the result.
     */
    public static void onResume(Context context) {
        log("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getName());
    }

    public static void onPageStart(Context context, String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label, int count, Map<String, String> attributes) {
        log("onEvent " + eventId + " " + label + " x" + count + (attributes == null ? "" : " " + attributes));
    }

    private static void log(String message) {
        if (debugOn) {
            Log.d(TAG, message);
        }
    }
}
