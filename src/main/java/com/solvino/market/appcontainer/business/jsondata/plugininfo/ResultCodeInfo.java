/*
 * Base class for plugin results: subclasses pass code to this constructor and add their own
 * fields.
 */
package com.solvino.market.appcontainer.business.jsondata.plugininfo;

import com.google.gson.annotations.SerializedName;

/**
 * @description 插件回调给网页的结果，code 为 0 表示成功。
 */
public class ResultCodeInfo {

    @SerializedName("code")
    public int code;

    public ResultCodeInfo(int code) {
        this.code = code;
    }
}
