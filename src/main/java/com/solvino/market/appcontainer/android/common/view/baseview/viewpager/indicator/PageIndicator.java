/*
 * Single method; implementers receive the index of the page to show as current.
 */
package com.solvino.market.appcontainer.android.common.view.baseview.viewpager.indicator;

/**
 * A page indicator that follows the pager's selected page.
 */
public interface PageIndicator {
    void setCurrentPage(int page);
}
