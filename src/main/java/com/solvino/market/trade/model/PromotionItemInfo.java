/*
 * Describes one promotion line; promotionPrice is a String, unlike most money fields in this
 * package.
 */
package com.solvino.market.trade.model;

public class PromotionItemInfo {

    public int type;
    public String iconUrl;
    public String title;
    public String promotionPrice;
}
