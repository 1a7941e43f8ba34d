/*
 * Payload of the classify index: a login flag, shop info, main categories, one page of sub-items,
 * and whether another page follows.
 */
package com.solvino.market.model;

import com.solvino.market.trade.model.ClassifySubItemInfo;
import com.solvino.market.trade.model.ShopInfo;

import java.util.List;

public class ClassifyIndexData {

    public boolean isLogin;
    public ShopInfo shop;
    public List<ClassifyMainItemInfo> cats;
    public List<ClassifySubItemInfo> items;
    public boolean hasNextPage;
}
