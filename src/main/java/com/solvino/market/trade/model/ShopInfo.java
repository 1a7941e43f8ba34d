/*
 * Summarizes a shop with its score, rating count, needPrice, freight, status, icon and a list of
 * ShopRulesInfo.
 */
package com.solvino.market.trade.model;

import java.util.List;

public class ShopInfo {

    public String shopId;
    public String shopName;
    public float score;
    public long rateCount;
    public long needPrice;
    public long freight;
    public String shopAim;
    public int shopStatus;
    public String iconUrl;
    public List<ShopRulesInfo> rules;


}
