/*
 * One page of the new-shops list: entries plus a more-pages flag.
 */
package com.shop.lingsir.lingsirlife.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class NewShopDO extends Entry {
    public boolean hasNextPage;
    public List<EnterShopInfoDO> items;
}
