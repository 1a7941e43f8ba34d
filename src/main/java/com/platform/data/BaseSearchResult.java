/*
 * Generic page holder: items of any type plus whether another page follows.
 */
package com.platform.data;

import java.util.List;

/**
 * One page of search results.
 */
public class BaseSearchResult<T> {

    public List<T> items;

    public boolean hasNextPage;
}
