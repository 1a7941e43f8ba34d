/*
 * Holds one page of the order list response: hasNextPage plus a list of order summaries, each with
 * its goods lines. OrderListMapper reads it to build OrderListData, and the GoodsBean prices stay
 * Strings until that mapper parses them.
 */
package com.solvino.market.trade.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class OrderListDTO extends Entry{

    public boolean hasNextPage;
    public List<ItemsBean> items;

    public static class ItemsBean extends Entry{
        public String orderId;
        public String shopName;
        public String orderType;
        public int numOrderType;
        public String createTime;
        public int status;
        public String statusTip;
        public String userId;
        public String amount;//付款金额
        public long numAmount;
        public String balanceAmount;//余额支付
        public String freightAmount;//运费
        public String promotionAmount;
        public String exchangeAmount;
        public String receiveAmount;
        public String payChannel;
        public List<GoodsBean> goods;
        public int goodsCount;
        public String payTime;
        public String totalPrice;
        public int refundFlag;
        public static class GoodsBean extends Entry{
            public String itemName;
            public String picUrl;
            public String unitDesc;
            public String buyNumber;
            public String finalPrice;
            public String sumPrice;
        }

        /**
         * Counts goods lines, not units bought: two lines with buyNumber "3" each give 2. A null
         * list counts as 0, and the goodsCount field sent by the server is not consulted.
         */
        public int getGoodsCount(){
            return goods!=null?goods.size():0;
        }

    }
}
