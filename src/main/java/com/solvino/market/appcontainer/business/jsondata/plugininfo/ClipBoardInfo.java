/*
 * Clipboard result: the inherited code plus text, both set through the constructor and serialized
 * under their own keys.
 */
package com.solvino.market.appcontainer.business.jsondata.plugininfo;

import com.google.gson.annotations.SerializedName;

/**
 * @description 剪贴板读取结果
 */
public class ClipBoardInfo extends ResultCodeInfo {

    @SerializedName("text")
    public String text;

    public ClipBoardInfo(int code, String text) {
        super(code);
        this.text = text;
    }
}
