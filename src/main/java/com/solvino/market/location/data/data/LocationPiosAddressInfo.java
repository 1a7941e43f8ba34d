/*
 * Holds one point-of-interest address result; coordinates are strings, and the three city fields
 * start as empty strings instead of null.
 */
package com.solvino.market.location.data.data;

import com.lanmevio.entry.data.Entry;

public class LocationPiosAddressInfo extends Entry {
    public String id;
    public String mchId;
    public String name;
    public String address;
    public String type;
    public String lat;
    public String lng;
    public String cityCode = "";
    public String cityName = "";
    public String province = "";
}
