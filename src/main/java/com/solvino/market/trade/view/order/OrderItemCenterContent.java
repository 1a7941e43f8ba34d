/*
 * Carries the single ordered good shown in the middle section of an order list row;
 * OrderItemCenterView casts to this type and reads the good from it.
 */
package com.solvino.market.trade.view.order;

import com.solvino.market.trade.model.OrderGoodItem;

/**
 * Description: 订单列表项中间容器内容
 */
public class OrderItemCenterContent extends BaseItemContent {
    private OrderGoodItem orderGoodItem;

    public OrderGoodItem getOrderGoodItem() {
        return orderGoodItem;
    }

    public void setOrderGoodItem(OrderGoodItem orderGoodItem) {
        this.orderGoodItem = orderGoodItem;
    }
}
