/*
 * Describes one search hit. price and offlinePrice are longs, while ClassifySubItemInfo keeps them
 * as Strings, and here salesTag is a single String and isPresell an int.
 */
package com.solvino.market.trade.model;

public class SearchResultItem {

    public String shopId;
    public String itemId;
    public String spuId;
    public String itemName;
    public String brand;
    public String normalSpecDesc;
    public String catId;
    public long price;
    public long offlinePrice;
    public int buylimit;
    public int quantity;
    public String bigPicUrl;
    public String unit;
    public String salesTag;
    public int count;
    public int itemStatus;
    public int isPresell;
}
