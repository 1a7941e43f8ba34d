/*
 * SwipeToLoadLayout calls onRefresh on its header just before calling the OnRefreshListener.
 */
package com.solvino.market.appcommon.view.swipetoloadlayout;

/**
 * A refresh header is told when refreshing starts.
 */
public interface SwipeRefreshTrigger {
    void onRefresh();
}
