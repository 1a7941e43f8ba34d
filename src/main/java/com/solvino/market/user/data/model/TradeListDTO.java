/*
 * Holds one page of trade records plus a next-page flag; each ItemsBean record has a name, time,
 * amount, direction, account and status.
 */
package com.solvino.market.user.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class TradeListDTO extends Entry {


    public boolean hasNextPage;
    public List<ItemsBean> items;

    public static class ItemsBean extends Entry{
        public String tradeName;
        public String tradeTime;
        public String amount;
        public int direction;
        public String accountNo;
        public String status;
    }
}
