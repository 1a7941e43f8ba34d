/*
 * Carries a place the user picked. Its fields come in the same order as the parameters of
 * LocationManager.setManualLocation, with coordinates as strings.
 */
package com.solvino.market.location.model;

public class LocationSelectedEvent {
    public String province;
    public String city;
    public String cityCode;
    public String address;
    public String lat;
    public String lng;

    public LocationSelectedEvent(String province, String city, String cityCode, String address, String lat, String lng) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }
}
