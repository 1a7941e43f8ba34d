/*
 * Summarizes one order in the list model. OrderListMapper sets amount from numAmount, itemNum from
 * the goods line count and items from the mapped goods. It leaves shopId, shopIconUrl, rateFlag,
 * balancePayFlag, refundAble, organName and organImg unset.
 */
package com.solvino.market.trade.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class OrderItem extends Entry {
    public long amount;
    public String orderId;
    public int refundFlag;
    public String shopId;
    public String orderCreateTime;
    public int status;
    public String statusTip;
    public String orderType;
    public String shopIconUrl;
    public String shopName;
    public int rateFlag;
    public int balancePayFlag;
    public int itemNum;
    public List<OrderGoodItem> items;
    public boolean refundAble;
    public String organName;
    public String organImg;

}
