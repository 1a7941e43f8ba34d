package com.solvino.market.trade.data.model;

import com.platform.data.Response;
import com.solvino.market.trade.model.OrderItem;
import com.solvino.market.trade.model.OrderListData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderStatusRulesTest {

    @Test
    public void cancelledAndReceiptedStatusesAreTheirOwnSets() {
        for (OrderStatusEnum status : Arrays.asList(OrderStatusEnum.STATUS_CANCEL, OrderStatusEnum.STATUS_CANCEL_USER,
                OrderStatusEnum.STATUS_CANCEL_TIMEOUT, OrderStatusEnum.STATUS_CANCEL_SELLER)) {
            assertTrue(status.name(), OrderStatusEnum.isCanceled(status.code));
            assertFalse(status.name(), OrderStatusEnum.isReceipted(status.code));
        }
        for (OrderStatusEnum status : Arrays.asList(OrderStatusEnum.STATUS_SEND_CONFIRM,
                OrderStatusEnum.STATUS_CONFIRM_RECEIPT, OrderStatusEnum.STATUS_FINISH)) {
            assertTrue(status.name(), OrderStatusEnum.isReceipted(status.code));
            assertFalse(status.name(), OrderStatusEnum.isCanceled(status.code));
        }
        for (OrderStatusEnum status : Arrays.asList(OrderStatusEnum.STATUS_CREATE, OrderStatusEnum.STATUS_PAID,
                OrderStatusEnum.STATUS_TAKE, OrderStatusEnum.STATUS_TRANS, OrderStatusEnum.STATUS_GROUPON_NOT_COMPLETE)) {
            assertFalse(status.name(), OrderStatusEnum.isCanceled(status.code) || OrderStatusEnum.isReceipted(status.code));
        }
    }

    @Test
    public void listAnswerBecomesRowsWithPricesInFen() {
        OrderListDTO.ItemsBean.GoodsBean goods = new OrderListDTO.ItemsBean.GoodsBean();
        goods.sumPrice = "25.5";
        goods.finalPrice = "12.75";
        OrderListDTO.ItemsBean item = new OrderListDTO.ItemsBean();
        item.orderId = "O1";
        item.status = 7;
        item.numAmount = 2550;
        item.goodsCount = 9;
        item.goods = new ArrayList<>(Arrays.asList(goods, goods));
        Response<OrderListDTO> response = new Response<>(new OrderListDTO());
        response.stat = "ok";
        response.msg = "fine";
        response.data.hasNextPage = true;
        response.data.items = Arrays.asList(item);

        OrderListData data = OrderListMapper.toOrderListData(response);
        assertEquals("ok", data.stat);
        assertEquals("fine", data.msg);
        assertTrue(data.data.hasNextPage);
        OrderItem row = data.data.orders.get(0);
        assertEquals("O1", row.orderId);
        assertEquals(7, row.status);
        assertEquals(2550, row.amount);
        assertEquals(2, row.itemNum);
        assertEquals(2550, row.items.get(0).itemSumPrice);
        assertEquals(1275, row.items.get(0).price);
    }
}
