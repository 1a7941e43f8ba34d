/*
 * Single callback; SwipeToLoadLayout calls it from startRefresh right after telling the header.
 */
package com.solvino.market.appcommon.view.swipetoloadlayout;

/**
 * Called when SwipeToLoadLayout starts refreshing (pulled past the header, or setRefreshing(true)).
 */
public interface OnRefreshListener {
    void onRefresh();
}
