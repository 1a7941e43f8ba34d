/*
 * Reserves gaps around the cells of a grid RecyclerView and, when given a paint, fills them. Every
 * position test works from the item's layout position and the span count of its GridLayoutManager
 * or StaggeredGridLayoutManager, so getItemOffsets and onDraw agree on which sides get space. Rows
 * are separated by the full spacing above each row, and the flags control the first row's top and
 * the last row's bottom. Across columns the spacing is split: two thirds on the inner side of each
 * edge column and one third on each side of middle columns. Subclasses can exclude items through
 * isSkipped.
 */
package com.solvino.market.appcontainer.android.common.view.baseview.recycleview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class RecyclerGridDecoration extends RecyclerView.ItemDecoration {
    // 两个item之间的间隔
    private int spacing;

    private Paint paint;
    /**
     * 是否需要添加顶部间隔
     */
    private boolean includeTop;
    /**
     * 是否需要添加底部间隔
     */
    private boolean includeBottom;

    /**
     * A null paint leaves the gaps transparent.
     */
    public RecyclerGridDecoration(int spacing, Paint paint, boolean includeTop, boolean includeBottom) {
        this.spacing = spacing;
        this.paint = paint;
        this.includeTop = includeTop;
        this.includeBottom = includeBottom;
    }

    /**
     * For spacing 30 this is 20, so with three columns the gaps are 20 + 10 = 30 on both sides of
     * the middle column. Results below 1 are raised to 1, so even spacing 0 yields a 1-pixel gap.
     */
    protected int getEdgeSpacing() {
        // 首列右侧、末列左侧的间隔
        return (spacing * 2 / 3f) < 1 ? 1 : (int) (spacing * 2 / 3f);
    }


    /**
     * Any other layout manager yields 0, and the modulo in the column tests then throws
     * ArithmeticException.
     */
    protected int getSpanCount(RecyclerView parent) {
        int spanCount = 0;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent
                    .getLayoutManager();
            spanCount = layoutManager.getSpanCount();
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent
                    .getLayoutManager();
            spanCount = layoutManager.getSpanCount();
        }
        return spanCount;
    }

    /**
     * Hook for subclasses; a skipped item gets no offsets and no painted gaps.
     */
    protected boolean isSkipped(RecyclerView parent, View child) {
        return false;
    }

    /**
     * For spacing 30 this gives 10 per side; spacing 2 gives 0.66, which is raised to 1.
     */
    protected int getMiddleSpacing() {
        // 中间列左右两侧的间隔
        return (spacing * 1 / 3f) < 1 ? 1 : (int) (spacing * 1 / 3f);
    }

    protected boolean isFirstRow(RecyclerView parent, View child) {
        return parent.getChildLayoutPosition(child) < getSpanCount(parent);
    }

    protected boolean isFirstColumn(RecyclerView parent, View child) {
        return parent.getChildLayoutPosition(child) % getSpanCount(parent) == 0;
    }

    protected boolean isLastColumn(RecyclerView parent, View child) {
        return (parent.getChildLayoutPosition(child) + 1)
                % getSpanCount(parent) == 0;
    }

    protected boolean isLastRow(RecyclerView parent, View child) {
        // Items at or after this index count as the last row. For example, 10 items
        // in 3 columns give 10 - 1 = 9, and 9 items in 3 columns give 9 - 3 = 6.
        int itemCount = parent.getAdapter().getItemCount();
        int remainder = itemCount % getSpanCount(parent);
        int childCount = itemCount - (remainder == 0 ? getSpanCount(parent) : remainder);
        return (parent.getChildLayoutPosition(child) >= childCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (isSkipped(parent, view)) return;
        // Rows after the first always take the full spacing on top; that top gap is what separates
        // consecutive rows.
        if (isFirstRow(parent, view)) {
            if (includeTop) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
        } else {
            outRect.top = spacing;
        }
        // Otherwise bottom is left unset.
        if (isLastRow(parent, view) && includeBottom) {
            outRect.bottom = spacing;
        }
        // First column is tested before last column, so with a span count of 1 each item gets only
        // the right edge spacing.
        if (isFirstColumn(parent, view)) {
            outRect.right = getEdgeSpacing();
        } else if (isLastColumn(parent, view)) {
            outRect.left = getEdgeSpacing();
        } else {
            outRect.right = getMiddleSpacing();
            outRect.left = getMiddleSpacing();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        // Horizontal bands span the parent's width inside its padding rather than the child's
        // width, so they also cover the column gaps.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isSkipped(parent, child)){
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int childTop = child.getTop() - params.topMargin;
            final int childBottom = child.getBottom() + params.bottomMargin;
            final int childLeft = child.getLeft() + params.leftMargin;
            final int childRight = child.getRight() + params.rightMargin;
            // Paints the band of height spacing just above the child, matching the top offset.
            c.drawRect(left, childTop - spacing, right, childTop, paint);

            // Vertical bands use the same widths as the horizontal offsets from getItemOffsets, on
            // the same sides.
            if (isFirstColumn(parent, child)) {
                c.drawRect(childRight, childTop, childRight + getEdgeSpacing(), childBottom, paint);
            } else if (isLastColumn(parent, child)) {
                c.drawRect(childLeft - getEdgeSpacing(), childTop, childLeft, childBottom, paint);
            } else {
                c.drawRect(childRight, childTop, childRight + getMiddleSpacing(), childBottom, paint);
                c.drawRect(childLeft - getMiddleSpacing(), childTop, childLeft, childBottom, paint);
            }
            // Last-row items also paint a band of height spacing below them.
            if (isLastRow(parent, child)) {
                c.drawRect(left, childBottom, right, childBottom + spacing, paint);
            }
        }
    }

}
