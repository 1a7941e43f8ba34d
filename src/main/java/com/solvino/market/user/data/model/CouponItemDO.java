/*
 * Describes one coupon entry for display and selection. getCouponType classifies the entry from
 * its two shop fields alone, so it returns only COUPON_COMMON or COUPON_SHOP and never
 * COUPON_USELESS.
 */
package com.solvino.market.user.data.model;

import android.text.TextUtils;

import com.lanmevio.entry.data.Entry;

public class CouponItemDO extends Entry {

    public static int COUPON_COMMON = 1;
    public static int COUPON_SHOP = 2;
    public static int COUPON_USELESS = 3;

    public String shopIcon;
    public String shopName;
    public String couponTitle;
    public String couponPrice;
    public String statusTip;
    public int status;
    public String effectStartDate;
    public String effectEndDate;
    public String couponNo;
    public String priceTip;
    public String limitTip;
    public int numPrice;
    public boolean couldSelect;
    public boolean isSelect=false;

    /**
     * For example, shopIcon null and shopName "" give COUPON_COMMON, while a non-empty value in
     * either field gives COUPON_SHOP; TextUtils.isEmpty treats null and "" alike.
     */
    public int getCouponType(){
        if(TextUtils.isEmpty(shopIcon)&&TextUtils.isEmpty(shopName)){
            return CouponItemDO.COUPON_COMMON;
        }
        return CouponItemDO.COUPON_SHOP;
    }
}
