/*
 * Carries a page of coupon items and a next-page flag, along with a forbid flag, its tip text and
 * a coupon-center link.
 */
package com.solvino.market.user.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;

public class CouponDTO extends Entry {
    public String couponCenterUrl;
    public String forbidTip;
    public boolean forbid;
    public ArrayList<CouponItemDO> items;
    public boolean hasNextPage;
}
