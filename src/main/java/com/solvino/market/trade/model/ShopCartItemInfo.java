/*
 * Describes one cart line with long prices, a per-line select flag and itemSumPrice.
 * ShopCartShopItemInfo groups these lines by shop.
 */
package com.solvino.market.trade.model;

public class  ShopCartItemInfo {
    public String itemId;
    public String itemName;
    public String brand;
    public String picUrl;
    public String unit;
    public String normalSpecDesc;
    public long price;
    public long offlinePrice;
    public int quantity;
    public int buylimit;
    public int count;
    public int itemStatus;
    public boolean select;
    public long itemSumPrice;
}
