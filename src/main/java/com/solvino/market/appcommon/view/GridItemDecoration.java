/*
 * Item decoration for RecyclerView grids. The Builder collects two pixel sizes, and getItemOffsets
 * gives every item the same offsets whatever its position.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between grid items: horSize between columns (half on each side of an item) and verSize
 * below each item. Built with GridItemDecoration.Builder.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int verSize;
    private final int horSize;

    private GridItemDecoration(Builder builder) {
        this.verSize = builder.verSize;
        this.horSize = builder.horSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Splitting horSize into horSize / 2 and the remainder keeps odd sizes whole. horSize 5
        // gives left 2 and right 3, so neighbouring items sit 3 + 2 = 5 apart. There is no top
        // offset, so the first row touches the top edge.
        outRect.set(horSize / 2, 0, horSize - horSize / 2, verSize);
    }

    public static class Builder {
        private int verSize;
        private int horSize;

        /**
         * The context is not used, and both sizes start at 0.
         */
        public Builder(Context context) {
        }

        public Builder verSize(int verSize) {
            this.verSize = verSize;
            return this;
        }

        public Builder horSize(int horSize) {
            this.horSize = horSize;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
