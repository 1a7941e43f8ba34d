/*
 * Routes every log call through android.util.Log behind the one isDebug switch; the one-argument
 * forms use the fixed tag, and json pretty-prints JSON text before logging it at debug level.
 */
package com.solvino.market.appcommon.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具。Only writes when isDebug is set; release builds keep it false, which also keeps
 * AppConfig on the release hosts.
 */
public class LogUtil {

    /**
     * Public and mutable; nothing in this class sets it, so logging stays off until a caller
     * assigns true.
     */
    public static boolean isDebug = false;

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * 格式化输出json
     */
    public static void json(String json) {
        if (!isDebug) {
            return;
        }
        String message;
        try {
            // Trimming lets text with leading whitespace still be recognised by its first brace or
            // bracket; any other text is logged as trimmed.
            String text = json.trim();
            if (text.startsWith("{")) {
                // 4 is the indent added per nesting level.
                message = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                message = new JSONArray(text).toString(4);
            } else {
                message = text;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged as the original, untrimmed input.
            message = json;
        }
        Log.d(TAG, message);
    }
}
