/*
 * Writes debug messages to the Android log only while the package-private static DEBUG flag is
 * true, which starts false. The format overloads build the string with String.format before that
 * flag is checked.
 */
package com.solvino.market.appcommon.view.swipetoloadlayout.seagoor;

import android.util.Log;

/**
 * @function debug log
 */
public final class Logr {
    static boolean DEBUG = false;

    public static void d(String msg) {
        if (DEBUG)
            Log.d("=下拉刷新=", msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG)
            Log.d(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        d(tag, String.format(format, args));
    }

    public static void d(String format, Object... args) {
        d(String.format(format, args));
    }
}
