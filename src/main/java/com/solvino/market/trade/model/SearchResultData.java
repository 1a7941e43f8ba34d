/*
 * Pairs the common response fields with one page of search results in data.
 */
package com.solvino.market.trade.model;

import com.solvino.market.appcommon.model.HttpResponseCommonData;

public class SearchResultData extends HttpResponseCommonData {
    public SearchResultListInfo data;
}
