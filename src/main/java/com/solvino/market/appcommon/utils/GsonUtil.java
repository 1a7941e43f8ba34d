/*
 * Wraps one shared Gson instance to turn objects into JSON text, and JSON text or trees back into
 * typed objects, including a JSON array read element by element into a list.
 */
package com.solvino.market.appcommon.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 转换工具
 */
public class GsonUtil {

    /**
     * One Gson is reused by every method, since a Gson instance can be shared across calls and
     * threads.
     */
    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * 转成json
     */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * 转成bean
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    public static <T> T GsonToBean(JsonElement element, Class<T> cls) {
        return gson.fromJson(element, cls);
    }

    /**
     * 转成list
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // The whole text must be a JSON array, or getAsJsonArray throws; each element is converted
        // on its own with cls because a Class<T> cannot carry the List<T> type.
        JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
