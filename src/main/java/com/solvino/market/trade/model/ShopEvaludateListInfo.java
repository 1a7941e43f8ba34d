/*
 * Holds one page of shop reviews and whether another page follows.
 */
package com.solvino.market.trade.model;

import java.util.List;

public class ShopEvaludateListInfo {
    public boolean hasNextPage;
    public List<ShopEvaludateInfo> evaluates;
}
