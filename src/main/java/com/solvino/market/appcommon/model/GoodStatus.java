/*
 * Integer codes compared with GoodsDO.saleStatus; only IN_THE_SALE goods enter CartDataDTO's
 * selections and totals.
 */
package com.solvino.market.appcommon.model;

public class GoodStatus {
    /**
     * 停售
     */
    public static final int STOP_SALE = 0;

    /**
     * 可售
     */
    public static final int IN_THE_SALE = 1;

    /**
     * 无售
     */
    public static final int OUT_SALE = 2;

    /**
     * 受到限制
     */
    public static final int BEEN_RESTRICTED = -2;
}
