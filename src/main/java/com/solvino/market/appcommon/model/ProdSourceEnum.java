/*
 * Maps the numeric prodSource of a product to its source name; there is no lookup by code here, so
 * callers match code against values() themselves.
 */
package com.solvino.market.appcommon.model;

/**
 * 商品来源：code 为接口中 prodSource 的取值，msg 为来源名称（显示为"名称价:"）。
 */
public enum ProdSourceEnum {
    YAN_XUAN(1, "严选"),
    JING_DONG(2, "京东"),
    KAO_LA(3, "考拉");

    public final int code;
    public final String msg;

    ProdSourceEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
