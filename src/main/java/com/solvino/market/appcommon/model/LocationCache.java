/*
 * Read-only from outside: it has only getters, with no setters or constructor arguments, so values
 * come from code that writes the fields directly. Coordinates never written read as 0.0.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * 缓存的定位结果
 */
public class LocationCache extends Entry {
    private double lat;
    private double lng;
    private String address;
    private String cityCode;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }
}
