/*
 * Wraps JsonValues so that a missing or JSON-null key yields the caller's default, by checking
 * hasParam before any typed read. getMap builds a fresh HashMap on every call, so callers may
 * modify the result.
 */
package com.solvino.market.appcontainer.util;

import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.util2.JsonValues;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 读取命令参数（LACommandInfo.responseData）。
 * 缺少的参数取默认值；参数不是对应类型时抛出，由 LABasePlugin 作为执行出错回调网页。
 */
public class CommandParamUtil {

    public static boolean hasParam(JsonElement params, String key) {
        // A key that is present but holds JSON null counts as missing, so it gets the default. A
        // params value that is not an object also counts as missing.
        return params != null && params.isJsonObject() && params.getAsJsonObject().has(key)
                && !params.getAsJsonObject().get(key).isJsonNull();
    }

    /**
     * 缺少时返回 ""
     */
    public static String getString(JsonElement params, String key) {
        return params == null ? "" : JsonValues.getString(params, key);
    }

    public static int getInt(JsonElement params, String key, int def) {
        return hasParam(params, key) ? JsonValues.getInt(params, key, def) : def;
    }

    public static boolean getBoolean(JsonElement params, String key, boolean def) {
        return hasParam(params, key) ? JsonValues.getBoolean(params, key, def) : def;
    }

    /**
     * 把对象参数 key 读成字符串 Map，缺少时返回空 Map；对象、数组值保留为 JSON 文本。
     */
    public static Map<String, String> getMap(JsonElement params, String key) {
        Map<String, String> map = new HashMap<>();
        if (hasParam(params, key)) {
            // The value under key must itself be a JSON object. getAsJsonObject throws otherwise,
            // and the exception propagates as the class comment describes.
            for (Map.Entry<String, JsonElement> entry : params.getAsJsonObject().get(key).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                // Primitives become their string form, nested values become JSON text, and JSON
                // nulls become null entries. For example, {"a":1,"b":{"c":2},"d":null} maps a to
                // "1", b to {"c":2} and d to null.
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString()
                        : (value.isJsonNull() ? null : value.toString()));
            }
        }
        return map;
    }

    public static Map<String, String> parseParamMap(JsonElement params, String key) {
        return getMap(params, key);
    }
}
