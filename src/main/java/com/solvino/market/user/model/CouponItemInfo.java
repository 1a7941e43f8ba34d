/*
 * Plain holder for one coupon's display fields, including a long price, an expiry flag, and a
 * selectable flag with its refusal reason.
 */
package com.solvino.market.user.model;

public class CouponItemInfo {
    public String counponId;
    public String title;
    public long price;
    public String desc;
    public String effectTimeDesc;
    public String status ;
    public String statusStr;
    public String useLink;
    public int expireFlag;
    public String limit;
    public boolean couldSelect;
    public String notSupportReason;
}
