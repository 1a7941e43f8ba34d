/*
 * Groups cart lines under one shop with its discount rules, freight and needPrice, plus a
 * shop-level select flag separate from each line's own flag.
 */
package com.solvino.market.trade.model;

import java.util.List;

public class ShopCartShopItemInfo {
    public String shopId;
    public String shopName;
    public long discountFee;
    public List<ShopDiscountRule> discountRule;
    public long freight;
    public long needPrice;
    public List<ShopCartItemInfo> items;
    public int shopStatus;
    public boolean select;
}
