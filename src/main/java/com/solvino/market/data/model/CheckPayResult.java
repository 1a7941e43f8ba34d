/*
 * Holds the outcome of a post-payment check, where paySucc() counts as success only when payment
 * and submission both succeeded.
 */
package com.solvino.market.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * 支付成功以后检验结果
 */
public class CheckPayResult extends Entry {

    public String outTradeId;

    public boolean paySucc;
    public boolean submitSucc;
    public String  resultMsg;

    public boolean paySucc() {
        return paySucc && submitSucc;
    }
}
