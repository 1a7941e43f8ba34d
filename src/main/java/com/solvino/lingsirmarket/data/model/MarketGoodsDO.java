/*
 * One page of GoodDO items, with a flag telling whether another page follows.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;

public class MarketGoodsDO extends Entry {
    public boolean hasNextPage;
    public ArrayList<GoodDO> items;
}
