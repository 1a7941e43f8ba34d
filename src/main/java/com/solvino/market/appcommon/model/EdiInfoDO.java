/*
 * Both amounts are whole long values, so no fractions occur.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * 开通额度结果（分）
 */
public class EdiInfoDO extends Entry {
    public long availableAmount;    //可用额度
    public long creditAmount;       //总额度
}
