/*
 * Stores app-wide values in one private preferences file, picking the typed putter from the
 * value's runtime class and the typed getter from the default's class. The singleton is built by
 * init and handed out by getInstance; it also reads a cached location stored as JSON through
 * GsonUtil.
 */
package com.solvino.market.appcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solvino.market.appcommon.model.LocationCache;

/**
 * 应用级键值存储。init must run once (Application.onCreate) before getInstance is used.
 * getData returns the stored value in the type of the default passed in, or the default when the
 * key is missing.
 */
public class SharedPreferencesHelper {

    private static final String FILE_NAME = "app_share_data";
    private static final String KEY_LOCATION_CACHE = "location.cache";

    /**
     * Stays null until init runs; getInstance returns null before that.
     */
    private static SharedPreferencesHelper instance;

    private final SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Later calls are ignored, so the application context of the first caller is kept.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        }
    }

    public static SharedPreferencesHelper getInstance() {
        return instance;
    }

    /**
     * 保存数据，按值的类型存储；null removes the key.
     */
    public void saveData(String key, Object data) {
        SharedPreferences.Editor editor = sp.edit();
        if (data == null) {
            editor.remove(key);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            // Anything else, a Double or a custom object included, is stored as its toString text
            // and reads back only as a String.
            editor.putString(key, data.toString());
        }
        editor.apply();
    }

    /**
     * 读取数据，返回与默认值同类型的值
     */
    public Object getData(String key, Object defValue) {
        // The default must have the saved type: reading a key saved as int with a Long default
        // makes SharedPreferences throw ClassCastException.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A null or String default reads the value as a String; e.g. a Double 1.5 saved through
        // saveData comes back as "1.5".
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    /**
     * 读取缓存的定位信息，没有时返回null
     */
    public LocationCache readLocationCache() {
        // Malformed JSON under this key makes GsonToBean throw.
        String json = sp.getString(KEY_LOCATION_CACHE, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtil.GsonToBean(json, LocationCache.class);
    }
}
