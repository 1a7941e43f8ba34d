/*
 * Holds the answer to a location upload. LocationManager marks the location a success when
 * supportCity is true and STATE_UNOPNE when it is false. supportTip holds text for the user, and
 * shopData holds the shop assigned to that location.
 */
package com.solvino.market.location.data.data;

import com.lanmevio.entry.data.Entry;

public class SuportCityDO extends Entry {
    public String supportTip;
    public boolean supportCity;
    public ShopDataBean shopData;

    /**
     * Shop data in this answer differs in types from ShopBean: freight and needAmount are ints
     * here but doubles there. Converting between the two needs care.
     */
    public static class ShopDataBean extends Entry {

        public int shopId;
        public String mchId;
        public String shopName;
        public String latitude;
        public String longitude;

        public String phone;
        /**
         * 门店地址中文
         */
        public String shopAddress;
        public int status;

        /**
         * 营业开始时间
         */
        public String saleStartTime;
        /**
         * 营业结束时间
         */
        public String saleEndTime;
        /**
         * 状态
         */
        public String statusTitle;
        public String saleStopTip;
        /**
         * 起送金额
         */
        public double numStartAmount;
        /**
         * 运费
         */
        public int freight;
        /**
         * 运费描述
         */
        public String transDesc;

        public String promotionTip;

        /**
         * The transport thresholds, distance and scores are ints, so the server must send whole
         * numbers for them.
         */
        public int transFreeAmount;
        public int transMinAmount;
        public String iconUrl;
        public int disCount;
        public String saleTime;

        public int transFreeDistance;
        public int brandFlag;

        public int distance;
        public int hotLevel;

        public int hot;
        public int score;
        public int needAmount;

        public int weight;
    }

}
