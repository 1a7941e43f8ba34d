/*
 * Draws grid lines lineWidth pixels wide in lineColor around the cells of a grid or staggered-grid
 * recycler. getItemOffsets reserves space below and to the right of every cell it does not skip,
 * plus above first-row cells and to the left of first-column cells; onDraw fills those same
 * strips. Row and column are judged from the cell's index inside its section, found with the
 * owner's locateItem, so every section starts with a fresh first row. Load-more footers and grid
 * items that span every column get neither space nor lines.
 */
package com.solvino.market.appcontainer.ui.views.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.solvino.market.appcontainer.android.common.view.baseview.recycleview.adapter.LoadMoreView;

public class MKRecyclerGirdLineDecoration extends RecyclerView.ItemDecoration {
    private MKRecyclerBaseView layoutHelper;
    private Paint paint;
    private int lineWidth;

    public MKRecyclerGirdLineDecoration(MKRecyclerBaseView layoutHelper, int lineWidth, int lineColor) {
        this.layoutHelper = layoutHelper;
        this.lineWidth = lineWidth;
        paint = new Paint();
        paint.setColor(lineColor);
    }

    /**
     * Returns the column count of a grid or staggered-grid manager, and 0 for any other manager,
     * such as a linear one.
     */
    protected int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    /**
     * A grid cell whose span size equals the span count fills its whole row and is skipped. For
     * example, with 3 columns an item of span 3 is skipped and an item of span 1 is not.
     */
    protected boolean isSkipped(RecyclerView parent, View view) {
        if (isLoadMoreView(parent, view)) {
            return true;
        }
        int positionInAdapter = parent.getChildLayoutPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            int sizeOfThis = spanSizeLookup.getSpanSize(positionInAdapter);
            return sizeOfThis == getSpanCount(parent);
        }
        return false;
    }

    protected boolean isLoadMoreView(RecyclerView parent, View view) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        return viewHolder instanceof LoadMoreView;
    }

    /**
     * True when the cell's in-section index is below the span count; with 3 columns, indexes 0 to
     * 2 form the first row of their section.
     */
    protected boolean isFirstRow(RecyclerView parent, View view) {
        int childPosition = parent.getChildAdapterPosition(view);
        int[] realPosition = layoutHelper.locateItem(childPosition );
        return realPosition[1] < getSpanCount(parent);
    }

    /**
     * With 3 columns, the in-section indexes 0, 3 and 6 are in the first column.
     */
    protected boolean isFirstColumn(RecyclerView parent, View view) {
        int childPosition = parent.getChildAdapterPosition(view);
        int[] realPosition = layoutHelper.locateItem(childPosition);
        return (realPosition[1]) % getSpanCount(parent) == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isSkipped(parent, view)) {
            return;
        }
        // Every drawn cell owns its bottom and right line, while only first-row and first-column
        // cells also get a top and left line. Neighbouring cells therefore share one line instead
        // of doubling it.
        outRect.bottom = lineWidth;
        outRect.right = lineWidth;
        if (isFirstRow(parent, view)) {
            outRect.top = lineWidth;
        }
        if (isFirstColumn(parent, view)) {
            outRect.left = lineWidth;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isSkipped(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int ori_agin_top = child.getTop() - params.topMargin;
            int ori_agin_bottom = child.getBottom() + params.bottomMargin;
            // 偏移左边界
            int ori_agin_left = child.getLeft() + params.leftMargin;
            int ori_agin_res = child.getRight() + params.rightMargin;
            // The bottom line spans the cell's width just below it and the right line spans its
            // height beside it. Both are lineWidth thick and match the bottom and right offsets.
            c.drawRect(ori_agin_left, ori_agin_bottom, ori_agin_res, ori_agin_bottom + lineWidth,
                    paint);
            c.drawRect(ori_agin_res, ori_agin_top, ori_agin_res + lineWidth,
                    ori_agin_bottom, paint);
            // Top and left lines are drawn outside the cell, in the space getItemOffsets reserved
            // for first rows and first columns.
            if (isFirstRow(parent, child)) {
                c.drawRect(ori_agin_left, ori_agin_top - lineWidth, ori_agin_res,
                        ori_agin_top, paint);
            }
            if (isFirstColumn(parent, child)) {
                c.drawRect(ori_agin_left - lineWidth, ori_agin_top, ori_agin_left,
                        ori_agin_bottom, paint);
            }
        }
    }

}
