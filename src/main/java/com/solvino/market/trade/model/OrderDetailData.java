/*
 * Holds one OrderDetail; OrderDetailInfo wraps it in its data field.
 */
package com.solvino.market.trade.model;

public class OrderDetailData {
    public OrderDetail orderDetail;
}
