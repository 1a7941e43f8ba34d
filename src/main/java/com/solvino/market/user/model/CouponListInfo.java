/*
 * Groups a page of coupons with an expired-coupon count and a next-page flag.
 */
package com.solvino.market.user.model;

import java.util.List;

public class CouponListInfo{
    public List<CouponItemInfo> coupon;
    public int expireCouponNum;
    public boolean hasNextPage;
}
