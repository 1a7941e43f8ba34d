/*
 * Static helpers for the logger package: a null-or-empty check, stack trace text through
 * android.util.Log, and String.valueOf, which gives "null" for null.
 */
package com.orhanobut.logger;

import android.util.Log;

final class Utils {

    private Utils() {
        // no instance
    }

    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    static String toString(Object object) {
        return String.valueOf(object);
    }
}
