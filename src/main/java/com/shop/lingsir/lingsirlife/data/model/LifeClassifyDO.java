/*
 * One page of a categorized shop list, plus the order types and subcategories returned with it.
 */
package com.shop.lingsir.lingsirlife.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class LifeClassifyDO extends Entry{
    public boolean hasNextPage;
    public List<EnterShopInfoDO> items;
    public List<OrderTypeDO> orderTypeList;
    public List<SmallClassDO> smallClassList;
}
