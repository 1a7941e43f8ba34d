/*
 * Describes one order in the model package: shop, status, money, times, delivery info, promotions,
 * goods lines and a list of status bar entries.
 */
package com.solvino.market.trade.model;

import java.util.List;

public class OrderDetail {
    public String shopId;
    public String shopIconUrl;
    public String shopName;
    public String orderId;
    public String payInfo;
    public long orderCreateTime;
    public int status;
    public int rateFlag;
    public long sysCurTime;
    public String buyerComment;
    /**
     * Uses com.solvino.market.trade.model.OrderStatus, not the enum of the same name in
     * data.model.
     */
    public List<OrderStatus> statusbars;
    public String shopPhone;
    public int refundFlag;
    public int orderType;
    public long payTimeoutTime;
    public int itemNum;
    /**
     * amount, freightPrice and the time fields are longs here, whereas OrderDetailDTO sends most
     * of them as Strings.
     */
    public long amount;
    public long orderPayTime;
    public String statusStr;
    public String currentStatusTitle;
    public String currentStatusDesc;
    public long freightPrice;
    public long reciptTime;
    public OrderAddressInfo orderTransport;
    public List<PromotionItemInfo> promotions;
    public List<ConfirmOrderGoodItem> items;
}
