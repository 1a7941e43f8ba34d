/*
 * Carries the one order behind the bottom row of an order list item. It has only a getter, so the
 * order is set outside this class.
 */
package com.solvino.market.trade.view.order;

import com.solvino.market.trade.model.OrderItem;

/**
 * Description: 订单列表项底部内容
 */
public class OrderItemBottomContent extends BaseItemContent {
    /**
     * The order whose actions the bottom row offers.
     */
    private OrderItem orderItem;

    public OrderItem getOrderItem() {
        return orderItem;
    }
}
