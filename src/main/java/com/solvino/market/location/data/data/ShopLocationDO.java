/*
 * One page of nearby shops; hasNextPage tells whether another page follows.
 */
package com.solvino.market.location.data.data;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;

/**
 * 周边门店列表接口DO
 */
public class ShopLocationDO extends Entry {

    public boolean hasNextPage;
    public ArrayList<ShopBean> items;
}
