/*
 * Holds two counts for the badges on the order entries: orders waiting for payment and orders
 * waiting to be used.
 */
package com.solvino.market.user.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * 订单角标数
 */
public class YMOrderConerCount extends Entry {

    public int waitPay;//	待支付
    public int waitUse;//	待使用
}
