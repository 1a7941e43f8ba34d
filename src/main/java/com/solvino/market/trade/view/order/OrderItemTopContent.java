/*
 * Carries the one order behind the top row of an order list item. It is filled outside this class
 * and read through its getter.
 */
package com.solvino.market.trade.view.order;

import com.solvino.market.trade.model.OrderItem;

/**
 * Description: 订单列表项顶部内容
 */
public class OrderItemTopContent extends BaseItemContent {
    /**
     * The order whose shop and status the top row shows.
     */
    private OrderItem orderItem;

    public OrderItem getOrderItem() {
        return orderItem;
    }
}
