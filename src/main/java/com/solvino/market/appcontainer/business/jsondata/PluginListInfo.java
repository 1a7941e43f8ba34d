/*
 * Gson fills items key by key with one PluginVersionInfo per key, and only appversion is read from
 * each entry.
 */
package com.solvino.market.appcontainer.business.jsondata;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * @description 线上插件列表，按插件名存放各插件的线上版本。
 */
public class PluginListInfo {

    @SerializedName("items")
    public HashMap<String, PluginVersionInfo> items;

    public static class PluginVersionInfo {
        @SerializedName("appversion")
        public String appversion;
    }
}
