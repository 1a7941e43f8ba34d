/*
 * Declares a single no-argument refresh() method that implementing classes supply.
 */
package com.solvino.market.pinmoney.view;

public interface PagerRefreshFragment {
    void refresh();
}
