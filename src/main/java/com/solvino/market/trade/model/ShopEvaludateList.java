/*
 * Pairs the common response fields with one page of shop reviews in data.
 */
package com.solvino.market.trade.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class ShopEvaludateList extends HttpResponseCommonData {
      public ShopEvaludateListInfo data;
}
