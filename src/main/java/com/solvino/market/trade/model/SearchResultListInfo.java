/*
 * Holds one page of search hits; not_match is a separate flag beside hasNextPage.
 */
package com.solvino.market.trade.model;

import java.util.List;

public class SearchResultListInfo {
    public List<SearchResultItem> items;
    public boolean hasNextPage;
    public boolean not_match;
}
