/*
 * Converts a Response<OrderListDTO> into the OrderListData model. It copies msg, stat and
 * hasNextPage, then rebuilds each order and its goods lines as OrderItem and OrderGoodItem. Order
 * fields are copied as they are, except amount, which comes from numAmount, and itemNum, which
 * comes from the goods list size. Goods prices are parsed from decimal Strings into whole
 * hundredths.
 */
package com.solvino.market.trade.data.model;

import com.solvino.market.trade.model.OrderGoodItem;
import com.solvino.market.trade.model.OrderItem;
import com.solvino.market.trade.model.OrderList;
import com.solvino.market.trade.model.OrderListData;
import com.platform.data.Response;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class OrderListMapper {

    public static OrderListData toOrderListData(Response<OrderListDTO> response){
        OrderListData orderListData = new OrderListData();
        orderListData.msg = response.msg;
        orderListData.stat = response.stat;
        OrderList data = new OrderList();
        // response.data, its items list and each order's goods list must be non-null, because they
        // are read or iterated without checks.
        data.hasNextPage = response.data.hasNextPage;
        List<OrderItem> orders = new ArrayList<>();
        for (OrderListDTO.ItemsBean item : response.data.items) {
            OrderItem orderItem = new OrderItem();
            orderItem.shopName = item.shopName;
            orderItem.orderCreateTime = item.createTime;
            orderItem.amount = item.numAmount;
            orderItem.status = item.status;
            orderItem.shopName = item.shopName;
            orderItem.statusTip = item.statusTip;
            orderItem.orderId = item.orderId;
            orderItem.orderType = item.orderType;
            orderItem.refundFlag = item.refundFlag;
            orderItem.itemNum = item.getGoodsCount();
            List<OrderGoodItem> items = new ArrayList<>();
            for (OrderListDTO.ItemsBean.GoodsBean goodsBean : item.goods) {
                OrderGoodItem orderGoodItem = new OrderGoodItem();
                orderGoodItem.itemName = goodsBean.itemName;
                orderGoodItem.picUrl = goodsBean.picUrl;
                // trim() strips surrounding spaces before BigDecimal parses; a blank or
                // non-numeric String throws NumberFormatException. movePointRight(2) scales by 100
                // and setScale(0, RoundingMode.DOWN) cuts toward zero: "12.345" becomes 1234.5,
                // then 1234, and "-1.239" becomes -123.
                orderGoodItem.itemSumPrice = new BigDecimal(goodsBean.sumPrice.trim()).movePointRight(2).setScale(0, RoundingMode.DOWN).longValue();
                orderGoodItem.price = new BigDecimal(goodsBean.finalPrice.trim()).movePointRight(2).setScale(0, RoundingMode.DOWN).longValue();
                items.add(orderGoodItem);
            }
            orderItem.items = items;
            orders.add(orderItem);
        }
        data.orders = orders;
        orderListData.data = data;
        return orderListData;
    }
}
