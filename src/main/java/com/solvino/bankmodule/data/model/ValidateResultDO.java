/*
 * Wraps a success flag and message with a nested DataBean carrying order, payment, channel and
 * extension fields.
 */
package com.solvino.bankmodule.data.model;

import com.lanmevio.entry.data.Entry;

public class ValidateResultDO extends Entry {
    public boolean isSuccess;
    public String msg;
    public DataBean data;

    public static class DataBean extends Entry {
        public Object bizOrderNo;
        public String ipayId;
        public String apiChannel;
        public String extension;
    }
}
