/*
 * Holds an order confirmation: amounts as display strings with long counterparts, plus the goods,
 * coupon, address, shop, transport and promotions. getOrderConfirmItem flattens it into display
 * rows. First comes one TYPE_GOODS row per goods, then one TYPE_TOTAL_NUM row with the item count,
 * total price and transport fee. Last comes one TYPE_PREFERENTIAL row per promotion.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.GoodsDO;
import com.platform.data.AddressItemDTO;
import com.platform.data.CouponDO;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmDTO extends Entry {

    public String totalPrice;
    public long numTotalPrice;
    public String amount;                                 //总金额
    public long numAmount;
    public String promotionPrice;  // 订单优惠的总金额
    public long numPromotionAmount;               //促销优惠价格
    public String creditDiscount = "0.00";            //默认是0
    public long numCreditDiscount = 0;
    public String creditAmount;                           // 实付款金额
    public List<GoodsDO> goods;
    public String encode;                       //此次下单编码
    public String freightMchId;    // 快递商家ID
    public CouponDO coupon;        // 优惠券信息
    public int couponCount;
    public int isCredit;            // 是否可以使用积分
    public AddressItemDTO address;
    public ShopBean shop;
    public TransBean trans;
    public String remark;
    public List<PromotionsBean> promotions;

    /**
     * Returns an empty list when goods is null or empty, so no summary or promotion rows appear in
     * that case. Otherwise trans must be non-null, because its fee is read for the summary row.
     */
    public ArrayList<OrderConfirmItem> getOrderConfirmItem() {
        ArrayList<OrderConfirmItem> list = new ArrayList<>();
        if (goods == null || goods.isEmpty()) {
            return list;
        }
        // Sums buyNum over all goods for the summary row; for example, buyNum values of 2 and 3
        // give a totalNum of 5.
        int num = 0;
        for (GoodsDO gdo : goods) {
            OrderConfirmItem item = new OrderConfirmItem();
            item.type = OrderConfirmItem.TYPE_GOODS;
            item.prodName = gdo.prodName;
            item.price = gdo.price;
            item.buyNum = gdo.getBuyNum();
            list.add(item);
            num = num + gdo.getBuyNum();
        }
        // The single summary row sits after all goods rows and before any promotion rows.
        OrderConfirmItem item = new OrderConfirmItem();
        item.type = OrderConfirmItem.TYPE_TOTAL_NUM;
        item.totalNum = num;
        item.totalPrice = totalPrice;
        item.transfee = trans.fee;
        list.add(item);
        // A null or empty promotions list adds no rows.
        if (promotions != null) for (PromotionsBean bean : promotions) {
            OrderConfirmItem item1 = new OrderConfirmItem();
            item1.type = OrderConfirmItem.TYPE_PREFERENTIAL;
            item1.promotionType = bean.promotionType;
            item1.promotionTitle = bean.promotionTitle;
            item1.discountAmount = bean.discountAmount;
            list.add(item1);
        }
        return list;
    }


    /**
     * Rows are a non-static inner class, so they can only be created through an OrderConfirmDTO
     * instance, as getOrderConfirmItem does. The type field decides which group of fields is
     * filled.
     */
    public class OrderConfirmItem extends Entry {

        public static final int TYPE_GOODS = 0;
        public static final int TYPE_TOTAL_NUM = 1;
        public static final int TYPE_PREFERENTIAL = 2;

        public int type;

        public String prodName;
        public int buyNum;
        public String buyPrice;
        public String price;

        public String totalPrice;
        public int totalNum;

        public String transfee;

        public int promotionType;
        public String discountAmount;
        public String promotionTitle;
    }


    public static class TransBean extends Entry {
        public int transType;
        public String fee;
        public String transName;
        public int numFee;
    }

    public static class PromotionsBean extends Entry {
        public String promotionCode;
        public int promotionType;
        public String promotionTitle;
        public String discountAmount;
        public int promotionFrom;
        public int numFullAmount;
        public String fullAmount;
        public int numDiscountAmount;
    }

    public static class ShopBean extends Entry{
        public int shopId;
        public String mchId;
        public String iconUrl;
        public String shopName;
    }

}
