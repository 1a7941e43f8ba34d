/*
 * Pairs the common response fields with the cancel reasons in data.
 */
package com.solvino.market.trade.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class OrderCancleInfo extends HttpResponseCommonData {
    public OrderCancleReason data;
}
