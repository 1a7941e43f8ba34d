/*
 * Describes one goods line as OrderDetail.items holds it. price, offlinePrice and itemSumPrice are
 * longs, and select carries a per-line selection flag.
 */
package com.solvino.market.trade.model;

public class ConfirmOrderGoodItem {
    public String itemId;
    public String brandId;
    public String picUrl;
    public String brand;
    public String itemName;
    public String unit;
    public String normalSpecDesc;
    public long price;
    public long offlinePrice;
    public int count;
    public long quantity;
    public int itemStatus;
    public long itemSumPrice;
    public int buylimit;
    public boolean select;

}
