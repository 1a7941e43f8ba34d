/*
 * Pairs each time-limited purchase state with an int code and a display message, so a received
 * code can be matched against code.
 */
package com.solvino.lingsirmarket.data.model;

/**
 * Description:商品已过期 -1
 * 进行中 0
 * 即将开抢 1
 */
public enum TimeLimitBuyStatus {
    EXPIRE(-1, "已过期"),
    NORMAL(0, "进行中"),
    NOT_BEGIN(1, "即将开抢");

    public int code;
    public String msg;

    TimeLimitBuyStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
};
