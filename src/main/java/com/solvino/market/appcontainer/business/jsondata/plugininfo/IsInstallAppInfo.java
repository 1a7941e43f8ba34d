/*
 * The constructor sets only the code; isInstalled stays false until the caller sets it.
 */
package com.solvino.market.appcontainer.business.jsondata.plugininfo;

import com.google.gson.annotations.SerializedName;

/**
 * @description 应用是否已安装
 */
public class IsInstallAppInfo extends ResultCodeInfo {

    @SerializedName("isInstalled")
    public boolean isInstalled;

    public IsInstallAppInfo(int code) {
        super(code);
    }
}
