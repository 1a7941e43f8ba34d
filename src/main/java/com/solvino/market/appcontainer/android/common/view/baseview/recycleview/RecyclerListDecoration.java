/*
 * Separates list rows with a colored band under each item. getItemOffsets reserves dividerHeight
 * pixels below every item, and drawDividers paints a rectangle into exactly that space. The
 * rectangle spans the parent's padded width, minus leftInset on the left and rightInset on the
 * right. Items whose view holder implements LoadMoreView get neither space nor band; subclasses
 * can widen that exclusion through shouldSkipItem.
 */
package com.solvino.market.appcontainer.android.common.view.baseview.recycleview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvino.market.appcontainer.android.common.view.baseview.recycleview.adapter.LoadMoreView;

public class RecyclerListDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private int leftInset;
    private int rightInset;
    private Paint paint;

    public RecyclerListDecoration(int dividerHeight, int leftInset, int rightInset, int color) {
        this.dividerHeight = dividerHeight;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        paint = new Paint();
        paint.setColor(color);
    }

    private void drawDividers(Canvas canvas, RecyclerView parent) {
        if (paint == null) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (shouldSkipItem(parent, child)) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int bottom = child.getBottom() + params.bottomMargin;
            // This is the lower edge of the band: a child bottom of 200 with dividerHeight 2
            // paints from 200 to 202.
            final int top = bottom + dividerHeight;
            canvas.drawRect(left + leftInset, bottom, right - rightInset, top, paint);
        }
    }

    protected boolean shouldSkipItem(RecyclerView parent, View child) {
       return isLoadMoreItem(parent, child);
    }

    protected boolean isLoadMoreItem(RecyclerView parent, View child) {
        // Checks the holder's type, so the row is recognised regardless of its adapter position.
        return parent.getChildViewHolder(child) instanceof LoadMoreView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (shouldSkipItem(parent, view)) {
            return ;
        }
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

}
