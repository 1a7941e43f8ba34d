/*
 * Maps an AppBarLayout's collapse distance to three title states through empty hook methods that a
 * subclass overrides.
 */
package com.solvino.lingsirmarket.views;

import android.support.design.widget.AppBarLayout;

public class HomeAppbarLayoutOffsetChangeListener implements AppBarLayout.OnOffsetChangedListener {
    private static final int TITLE_SPACE = 100;

    public HomeAppbarLayoutOffsetChangeListener() {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is negated so it counts pixels scrolled up: 0 calls onTopState, 1 to 99 go to
        // titleAlphaChange, and 100 or more call titleNoAlpha; the tab hooks are not called from
        // here.
        int offset = -verticalOffset;
        if (offset <= 0){
            onTopState();
        } else if (offset >= TITLE_SPACE) {
            titleNoAlpha();
        } else {
            titleAlphaChange(offset);
        }
    }

    public void onTopState() {
    }

    public void hideActiveTab() {
    }

    public void showActiveTab() {
    }

    public void titleNoAlpha() {
    }

    public void titleAlphaChange(int offset) {
    }
}
