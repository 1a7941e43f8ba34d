/*
 * Names the salesType codes the interface uses; LIMIT_PRICE, code 1, is the only one defined.
 */
package com.solvino.market.appcommon.model;

/**
 * 售卖类型：code 为接口中 salesType 的取值。
 */
public enum SalesTypeEnum {
    LIMIT_PRICE(1);

    public final int code;

    SalesTypeEnum(int code) {
        this.code = code;
    }
}
