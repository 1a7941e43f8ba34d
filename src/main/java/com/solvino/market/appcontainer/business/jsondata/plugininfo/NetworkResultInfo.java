/*
 * Carries only networkType, set in the constructor; unlike the other results it has no code field.
 */
package com.solvino.market.appcontainer.business.jsondata.plugininfo;

import com.google.gson.annotations.SerializedName;

/**
 * @description 网络类型：2 wifi，1 移动网络，0 无网络，-1 其他
 */
public class NetworkResultInfo {

    @SerializedName("networkType")
    public int networkType;

    public NetworkResultInfo(int networkType) {
        this.networkType = networkType;
    }
}
