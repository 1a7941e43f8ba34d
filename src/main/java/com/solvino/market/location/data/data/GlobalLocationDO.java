/*
 * Plain location holder read and written through its accessors. state is public and has a getter
 * but no setter, while cityCode has a setter but no getter. No value is checked or parsed here, so
 * any text is stored as given.
 */
package com.solvino.market.location.data.data;

/**
 * 全局定位结果：a gps or manually set location, with how far it got (state). Coordinates are kept
 * as strings, as the server takes them.
 */
public class GlobalLocationDO {

    public enum State {
        /**
         * 定位成功且城市已开通
         */
        STATE_SUCCESS,
        /**
         * 所在城市未开通
         */
        STATE_UNOPNE,
        /**
         * 没有定位权限
         */
        STATE_NOT_PERMISSION,
        /**
         * 定位或上传失败
         */
        STATE_LOCATION_ERROR
    }

    public State state;
    private String lat;
    private String lng;
    private String province;
    private String city;
    private String cityCode;
    private String address;

    public State getState() {
        return state;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
