/*
 * Thin static wrappers over private SharedPreferences files. Each call looks the file up by name.
 * Writes use apply, so they reach disk asynchronously while reads in this process see them at
 * once.
 */
package com.lanmevio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access by file name and key.
 */
public class PrefsUtil {

    /**
     * Default file name offered to callers that need no file of their own.
     */
    public static final String defaultStoragePrefsName = "lanmevio_storage";

    private static SharedPreferences prefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String prefsName, String key, String value) {
        prefs(context, prefsName).edit().putString(key, value).apply();
    }

    /**
     * The stored value, or "" when there is none.
     */
    public static String getString2(Context context, String prefsName, String key) {
        return prefs(context, prefsName).getString(key, "");
    }

    public static void putBoolean(Context context, String prefsName, String key, boolean value) {
        prefs(context, prefsName).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defValue when the key is absent.
     */
    public static boolean getBoolean2(Context context, String prefsName, String key, boolean defValue) {
        return prefs(context, prefsName).getBoolean(key, defValue);
    }
}
