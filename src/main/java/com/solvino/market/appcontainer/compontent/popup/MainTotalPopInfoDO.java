/*
 * Holds the popup payloads for a screen. It has an image popup (PopupBean), a list of coupon
 * popups, and a TyPopupBean. Every type extends Entry and exposes public fields. CommonPicDialog
 * reads resourceUrl and jumpUrl from PopupBean. CommonCouponDialog lists the CouponPopupBean
 * entries, and CommonCouponItemView renders couponPrice, couponTitle and couponDesc for each one.
 */
package com.solvino.market.appcontainer.compontent.popup;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class MainTotalPopInfoDO extends Entry {

    public PopupBean popup;
    /**
     * The list type passed straight to CommonCouponDialog, which shows nothing when it is null.
     */
    public ArrayList<CouponPopupBean> couponPopup;
    public TyPopupBean tyPopup;

    public static class PopupBean extends Entry {
        public int id;
        public int targetType;
        public Object targetValue;
        public int targetValueType;
        public String resourceUrl;
        public String jumpUrl;
        public String popupTitle;
        public String popupDesc;
        public Object memo;
        public String place;
        public int popupLevel;
        public int timeInterval;
        public int popupFrequency;
        public Object appMinVersion;
        public Object appMaxVersion;
        public long startTime;
        public long endTime;
        public int status;
        public Object device;
        public Object gmtCreate;
        public Object gmtModified;
    }

    public static class CouponPopupBean extends Entry {
        public int id;
        public String couponTitle;
        public String couponDesc;
        /**
         * Kept as a string and run through StringUtil.formatPrice before CommonCouponItemView
         * sizes its integer and decimal parts.
         */
        public String couponPrice;
        public int couponId;
        public String tip;
        public Object scene;
        public String userId;
        public Object config;
        public Object effectEndDate;
        public Object tips;
        /**
         * CommonCouponDialog routes here on "go to use", falling back to a fixed tab route when
         * empty.
         */
        public String jumpUrl;
        public Object gmtCreate;
        public Object gmtModified;
    }

    /**
     * Unlike CouponPopupBean, the coupon text fields are untyped Objects, tips is a list of
     * strings, and there is no jumpUrl.
     */
    public static class TyPopupBean extends Entry {
        public int id;
        public Object couponTitle;
        public Object couponDesc;
        public Object couponPrice;
        public int couponId;
        public String tip;
        public Object scene;
        public String userId;
        public Object config;
        public Object effectEndDate;
        public List<String> tips;
        public Object gmtCreate;
        public Object gmtModified;
    }
}
