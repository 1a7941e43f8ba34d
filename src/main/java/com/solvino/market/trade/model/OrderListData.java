/*
 * Carries the mapped list in data; msg and stat are inherited and are copied in by
 * OrderListMapper.
 */
package com.solvino.market.trade.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class OrderListData extends HttpResponseCommonData {

    public OrderList data;
}
