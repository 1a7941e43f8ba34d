/*
 * Shop list entry shared by the categorized, initial, new-shop and search lists, holding the
 * shop's identity, location, delivery terms, status and promotion fields.
 */
package com.shop.lingsir.lingsirlife.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class EnterShopInfoDO extends Entry {
    public String mchId;
    public int hot;//店铺热度
    public String iconUrl;
    public String shopName;
    public String phone;
    public double distance;
    public String saleTime;//营业时间
    public int brandFlag;//标示是否是品牌店铺
    public int supportZt;//标示是否自提
    public int supportWm;//外卖
    public String promotionTip;//促销语
    public String shopAddress;
    /**
     * Coordinates are strings here, unlike the doubles in BusinessDetailDO.BusinessDO, so numeric
     * use needs parsing.
     */
    public String latitude;
    public String longitude;
    public double numStartAmount;//起送金额
    public int freight;//运费
    public int transFreeDistance;
    public int status;//商户状态
    public String statusTitle;//商户状态
    public int shopId;
    public String saleStartTime;
    public String saleEndTime;
    public int transFreeAmount;
    public Object transDesc;
    public Object saleStopTip;
    public List<String> coupons;
    public int needAmount;
    public int transMinAmount;
    public int score;
    public List<String> features;
    public String disCountTip;
    public int hotLevel;
    public int disCount;
    /**
     * Expand state kept on the entry itself; it defaults to false, so a newly built entry starts
     * collapsed.
     */
    public boolean isExpand = false;//是否展开
}
