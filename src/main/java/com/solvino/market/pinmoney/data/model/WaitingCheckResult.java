/*
 * Holds an int status together with a ResultInfoDO of title, remark, picture URL and appeal phone.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class WaitingCheckResult extends Entry {

    public int status;
    public ResultInfoDO t;

     public static class ResultInfoDO extends Entry {

        public String title;
        public String remark;
        public String picUrl;
        public String appealCell;

        /**
         * Declaring this constructor removes the implicit no-argument one. picUrl and appealCell
         * start as null.
         */
        public ResultInfoDO(String title, String remark) {
            this.title = title;
            this.remark = remark;
        }
    }
}
