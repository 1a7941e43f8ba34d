/*
 * Describes one goods line shown in an order, with numeric and String price forms side by side.
 * OrderListMapper fills only itemName, picUrl, price and itemSumPrice, the last two in hundredths
 * of the parsed decimal, so "12.345" is stored as 1234.
 */
package com.solvino.market.trade.model;

import com.solvino.market.trade.data.model.OrderDetailDTO;

import java.util.List;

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
    public String strPrice;
    public String finalPrice;
    public String buyNumber;
    public String skuTitle;
    public String checkStock;
    public String deliveryDesc;
    public String foreignPrice;
    public String convertedRmb;
    public String remainingFund;
    public String amount;
    public boolean isList;
    public boolean jumpItem;
    /**
     * Java generics do not let a List of OrderDetailDTO.RedeemCodeBean be assigned here, so each
     * code must be an instance of this subclass.
     */
    public List<RedeemCodeBean> goodsCdkeys;

    /**
     * The same redeem code as in the order detail.
     */
    public static class RedeemCodeBean extends OrderDetailDTO.RedeemCodeBean {
    }
}
