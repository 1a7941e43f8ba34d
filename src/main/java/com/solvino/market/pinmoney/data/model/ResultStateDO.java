/*
 * Submit response holding a success flag, a message and the next step.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * 提交result的state
 */
public class ResultStateDO extends Entry {

    public boolean success;
    public String msg;
    public String nextStep;


}
