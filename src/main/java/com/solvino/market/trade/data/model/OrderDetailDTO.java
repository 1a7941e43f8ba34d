/*
 * Holds the parsed body of the order detail query: the order with its goods, delivery information,
 * applied promotions and shop contact data, each as a nested class with public fields. Most
 * amounts arrive as Strings. A few, such as numLingAmount and numSaveMoney, also come as numeric
 * twins beside their String forms, so code that calculates must pick the numeric field or parse
 * the String. Redeem codes hang off each goods line and are reused by OrderGoodItem through
 * subclassing.
 */
package com.solvino.market.trade.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailDTO extends Entry{
    public OrderBean order;
    public TransInfoBean transInfo;
    public ArrayList<PromotionsBean> promotions;
    public ShopInfo shopInfo;

    public static class OrderBean extends Entry{
        /**
         * These type constants are ints while orderType is a String, so they can be compared
         * directly only with numOrderType.
         */
        public static final int ORDER_TYPE_TAKEAWAY = 1;
        public static final int ORDER_TYPE_MENTION = 2;
        public static final int ORDER_TYPE_STORE = 3;
        public String orderId;
        public String shopName;
        public String orderType;
        public int numOrderType;
        public int status;
        public String statusTip;
        public String statusDesc;
        public String userId;
        public String amount;
        public long numLingAmount;
        public String lingAmount;
        public String balanceAmount;
        public String freightAmount;
        public String promotionAmount;
        public String exchangeAmount;
        public String receiveAmount;
        public String payChannel;
        public ArrayList<GoodsBean> goods;
        public String createTime;
        public String payTime;
        public String buyComment;
        public String totalPrice;
        public String refundTime;
        public int refundFlag;
        /**
         * payEndTime and currentTime are both longs from the same response, so subtracting one
         * from the other does not involve the device clock.
         */
        public long payEndTime;
        public long currentTime;
        public long numSaveMoney;
        public String saveMoney;
        public static class GoodsBean extends Entry{
            public String picUrl;
            public String itemName;
            public String unitDesc;
            public String buyNumber;
            public String finalPrice;
            public String sumPrice;
            public String memo;
            public List<RedeemCodeBean> goodsCdkeys;
        }


    }


    public static class TransInfoBean extends Entry{
        public int id;
        public String orderId;
        public String buyerName;
        public String buyerMobile;
        public String buyerAddress;
        public String courierMobile;//配送人员号码
        public String courierRealname;//配送人员
        public int transportType;
        public float transportExpressFee;
        public String reciptTime;
        public double gmtCreate;
        public double gmtModified;
        public String addressLatitude;
        public String addressLongitude;
        public float addressDistance;
        /**
         * freightAmount is an int here, while OrderBean.freightAmount is a String.
         */
        public int freightAmount;

        /**
         * Integer division drops the remainder before the String is built: freightAmount 250 gives
         * "2", and 99 gives "0".
         */
        public String transFee(){
            return freightAmount /100 +"";
        }
    }

    public static class PromotionsBean extends Entry{
        public String promotionAmount;//优惠内容
        public String promotionTitle;//优惠标题
    }

    /**
     * Not the same class as com.solvino.market.trade.model.ShopInfo, despite the same simple name.
     */
    public static class ShopInfo extends Entry{
        public String latitude;//纬度
        public String longitude;//经度
        public String name;//店名
        public String phone;//商铺电话
        public String address;//商户地址
    }


    /**
     * RedeemCodeBean sits at the top level of OrderDetailDTO although only GoodsBean lists it,
     * which lets OrderGoodItem.RedeemCodeBean extend it.
     */
    public static class RedeemCodeBean extends Entry{
        public String cdkeyCode;
        public String cdkeyTypeName;
    }
}
