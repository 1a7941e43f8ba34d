/*
 * Pairs a coupon number with an amount kept as a string, both set by the constructor.
 */
package com.solvino.market.data.model;

import com.lanmevio.entry.data.Entry;

public class PluginCouponDO extends Entry {

    public String couponNo;
    public String amount;

    public PluginCouponDO( String couponNo,String amount) {
        this.couponNo = couponNo;
        this.amount = amount;
    }
}
