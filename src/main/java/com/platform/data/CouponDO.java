/*
 * Plain entry of coupon fields; all are strings, price included, and nothing here parses them.
 */
package com.platform.data;

import com.lanmevio.entry.data.Entry;

/**
 * The coupon applied to an order being confirmed.
 */
public class CouponDO extends Entry {
    public String couponNo;//优惠券编号
    public String couponTitle;
    public String couponPrice;
    public String limitTip;//使用门槛
    public String couponTag;
}
