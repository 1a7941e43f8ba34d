/*
 * Enables a swipe container only when the app bar and the list both sit at an end. It must be
 * registered both as the RecyclerView scroll listener and as the AppBarLayout offset listener.
 * Offset changes refresh the two app-bar flags, and both callbacks re-evaluate the container.
 * Until the first offset callback both flags are false, so the container stays disabled.
 */
package com.shop.lingsir.lingsirlife.utils;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 与AppBarLayout配合，实现SwipyLayout结合RecyclerView
 */
public class SwipyAppBarScrollListener extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {

    private RecyclerView recyclerView;

    private ViewGroup swipeContainer;

    private AppBarLayout appBarLayout;
    /**
     * AppbarLayout布局处于展开状态
     */
    private boolean fullyExpanded;
    /**
     * AppbarLayout布局处于折叠状态
     */
    private boolean fullyCollapsed;

    public SwipyAppBarScrollListener(AppBarLayout appBarLayout, RecyclerView recyclerView, ViewGroup swipeContainer) {
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        this.swipeContainer = swipeContainer;
    }

    /**
     * If the list fits without scrolling, swipe follows the expanded state alone. Otherwise
     * pulling is allowed at the top only while expanded and at the bottom only while collapsed,
     * and any in-between app-bar position disables it.
     */
    private void updateSwipeEnabled() {
        if (recyclerView != null && appBarLayout != null && swipeContainer != null) {
            if (!ViewCompat.canScrollVertically(recyclerView, -1) && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                swipeContainer.setEnabled(fullyExpanded);
            } else if (fullyExpanded || fullyCollapsed) {
                //最上端
                if (!ViewCompat.canScrollVertically(recyclerView, -1) && fullyExpanded) {
                    swipeContainer.setEnabled(true);
                }//最底部
                else if (fullyCollapsed && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeContainer.setEnabled(true);
                } else {
                    swipeContainer.setEnabled(false);
                }
            } else {
                swipeContainer.setEnabled(false);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Both flags are recomputed from each offset, so a partial offset clears both.
        fullyExpanded = AppBarOffsets.isExpanded(verticalOffset);
        fullyCollapsed = AppBarOffsets.isFullyCollapsed(appBarLayout, verticalOffset);
        updateSwipeEnabled();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateSwipeEnabled();
    }
}
