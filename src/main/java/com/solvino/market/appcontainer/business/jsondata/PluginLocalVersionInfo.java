/*
 * Gson model with one mapped field; Gson ignores the other keys in config.json.
 */
package com.solvino.market.appcontainer.business.jsondata;

import com.google.gson.annotations.SerializedName;

/**
 * @description 已安装插件目录下 config.json 的内容。
 */
public class PluginLocalVersionInfo {

    @SerializedName("version")
    public String version;
}
