/*
 * Pairs the common response fields with OrderDetailData, so the detail sits at data.orderDetail.
 */
package com.solvino.market.trade.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class OrderDetailInfo extends HttpResponseCommonData {
    public OrderDetailData data;
}
