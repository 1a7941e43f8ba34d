package com.solvino.market.trade.data.model;

/**
 * Pairs each order type with a code and a label. Codes do not follow declaration order, since
 * TYPE_HOUR is 1 and TYPE_PRECALL 0, so ordinal() is not the code.
 */
public enum OrderType {
    TYPE_HOUR(1,"1小时送达"),
    TYPE_PRECALL(0,"预约送达"),
    TYPE_SELFPICK(2,"门店自提"),
    TYPE_STORE_CONSUME(3,"门店消费"),
    TYPE_TRANS(4,"物流配送"),
    TYPE_VIRTUAL(5,"虚拟商品");

    public int code;
    public String desc;

    OrderType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
