/*
 * One page of shop search results; hasNextPage defaults to false.
 */
package com.shop.lingsir.lingsirlife.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class SearchShopDO extends Entry {
    public List<EnterShopInfoDO> items;
    public boolean hasNextPage = false;
}
