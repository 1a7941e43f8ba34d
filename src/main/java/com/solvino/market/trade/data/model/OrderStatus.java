/*
 * Lists order states, each with a numeric code, a short title and a longer description. Codes run
 * 0 to 10 in declaration order, so code equals ordinal() here, and codes 0, 3, 5 and 6 are all
 * cancelled states. This enum is unrelated to the model.OrderStatus class used by OrderDetail.
 */
package com.solvino.market.trade.data.model;

public enum  OrderStatus{
    STATUS_CANCEL(0,"已取消","超时未支付取消"),
    STATUS_CREATE(1,"待支付","等待买家付款"),
    STATUS_PAID(2,"已支付","支付成功"),
    STATUS_CANCEL_USER(3,"买家取消","买家取消订单"),
    STATUS_TAKE(4,"已接单","已接单等待配送"),
    STATUS_CANCEL_TIMEOUT(5,"超时取消","接单超时订单取消"),
    STATUS_CANCEL_SELLER(6,"商家取消","商家取消订单"),
    STATUS_TRANS(7,"配送中","配送中"),
    STATUS_SEND_CONFIRM(8,"已送达","卖家标记送达"),
    STATUS_CONFIRM_RECEIPT(9,"确认收货","买家确认收货"),
    STATUS_FINISH(10,"已完成","订单完成");

    public int code;
    public String title;
    public String desc;

    OrderStatus(int code, String title, String desc) {
        this.code = code;
        this.title = title;
        this.desc = desc;
    }
}
