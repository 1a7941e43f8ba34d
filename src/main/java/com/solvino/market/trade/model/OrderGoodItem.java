package com.solvino.market.trade.model;

/**
 * OrderListMapper fills price and itemSumPrice with decimal prices scaled by 100.
 */
public class OrderGoodItem {
    public long price;
    public String itemName;
    public String itemId;
    public String brandId;
    public String brand;
    public String picUrl;
    public long itemSumPrice;
    public String unit;
    public int count;
    public int buylimit;
    public long offlinePrice;

}
