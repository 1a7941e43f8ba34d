/*
 * Reads AppBarLayout offset values as expanded or fully collapsed states.
 */
package com.shop.lingsir.lingsirlife.utils;

import android.support.design.widget.AppBarLayout;

/**
 * 与AppBarLayout配合，实现SwipyLayout结合RecyclerView
 */
public class AppBarOffsets {

    public static boolean isExpanded(int verticalOffset) {
        return verticalOffset >= 0;
    }

    /**
     * Offsets run from 0 down to minus the scroll range, so range 300 with offset -300 counts as
     * collapsed.
     */
    public static boolean isFullyCollapsed(AppBarLayout appBarLayout, int verticalOffset) {
        return appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset);
    }
}
