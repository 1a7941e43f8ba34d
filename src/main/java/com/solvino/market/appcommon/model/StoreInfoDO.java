/*
 * Describes a shop: identity, address, opening status and hours, ordering limits and delivery
 * money rules. All money fields are long counts of fen, so a transMinAmount of 2000 means 20.00.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

/**
 * 店铺信息，金额单位为分
 */
public class StoreInfoDO extends Entry {
    public int shopId;
    public String mchId;            //商户号
    public String shopName;
    public String shopAddress;
    public String iconUrl;
    public String saleTime;         //营业时间
    public int status;              //1 营业中
    public int orderType;
    public int orderLimit;
    public String transDesc;        //配送说明
    public long transMinAmount;     //起送金额
    public long transFreeAmount;    //免配送费金额
    public long freight;            //配送费
    public List<FeaturesBean> features;

    /**
     * One shop feature, carried only as its display name.
     */
    public static class FeaturesBean extends Entry {
        public String featureName;
    }
}
