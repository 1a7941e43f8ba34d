/*
 * One page of GoodDO search hits plus a next-page flag.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class SearchResultDO extends Entry {
    public List<GoodDO> items;
    public boolean hasNextPage;
}
