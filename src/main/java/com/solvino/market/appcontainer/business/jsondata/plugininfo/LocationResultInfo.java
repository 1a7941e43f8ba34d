/*
 * Holds the inherited code and both coordinates as strings, all set by one constructor; with
 * Gson's default settings null coordinates are left out of the JSON.
 */
package com.solvino.market.appcontainer.business.jsondata.plugininfo;

import com.google.gson.annotations.SerializedName;

/**
 * @description 定位结果，失败时经纬度为 null
 */
public class LocationResultInfo extends ResultCodeInfo {

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    public LocationResultInfo(int code, String latitude, String longitude) {
        super(code);
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
