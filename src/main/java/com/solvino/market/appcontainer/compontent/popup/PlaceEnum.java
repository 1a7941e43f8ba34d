/*
 * Names each placement slot with a code string (place) and a Chinese description (value).
 */
package com.solvino.market.appcontainer.compontent.popup;

/**
 * 投放放置地点
 */
public enum PlaceEnum {

    HOME("home", "首页"),
    MALL("mall", "商城"),
    WALLET("wallet", "钱包"),
    /**
     * Codes are camelCase, e.g. "payResult", so lookups by code must compare getPlace(), not
     * name().
     */
    PAYRESULT("payResult", "支付结果页"),
    REPAYRESULT("repayResult", "还款结果页");

    private String place; // 地点
    private String value; // 描述

    PlaceEnum(String place, String value) {
        this.place = place;
        this.value = value;
    }

    public String getPlace() {
        return place;
    }

    /**
     * The setters change the constant itself, so a new value is seen everywhere the constant is
     * used.
     */
    public void setPlace(String place) {
        this.place = place;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
