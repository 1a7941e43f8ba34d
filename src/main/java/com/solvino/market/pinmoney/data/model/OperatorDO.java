/*
 * Operator step response with a success flag, token, yysUrl, message, next step and an untyped
 * quota.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class OperatorDO extends Entry {

    public boolean success;
    public String token;
    public String yysUrl;
    public String msg;
    public String nextStep;
    public Object quota;

}
