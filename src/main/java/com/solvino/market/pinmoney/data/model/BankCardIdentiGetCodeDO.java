/*
 * Response entry with a success flag, a message and a ResultData holding order and channel strings
 * plus an int ipayId.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class BankCardIdentiGetCodeDO extends Entry {

    public boolean isSuccess;
    public String msg;
    public ResultData data;

    /**
     * ResultData is a non-static inner class, so creating one in Java needs an enclosing instance.
     */
    public class ResultData extends Entry {
        public String extension;
        public String apiChannel;
        public String bankId;
        public String bizOrderNo;
        public int ipayId;
    }
}
