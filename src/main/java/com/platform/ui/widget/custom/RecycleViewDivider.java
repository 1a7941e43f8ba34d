/*
 * Item decoration that reserves space below list items and, in onDraw, paints a solid bar of the
 * configured height and color in that space. Each bar spans the parent's width minus its left and
 * right padding.
 */
package com.platform.ui.widget.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;


    private int dividerHeight;

    public RecycleViewDivider(int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
    }

    /**
     * Draws a divider below each visible child.
     */
    private void drawDividers(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The bar starts below the child's bottom margin: a child ending at y=100 with a 4 px
            // margin and a height of 2 gets a bar from 104 to 106.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;


            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);

        // Only positions below the number of attached children get the offset; with 5 attached,
        // position 3 gets dividerHeight and position 7 gets none.
        if (itemPosition < parent.getChildCount()) {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default implementation forwards to the position-based overload above, which sets the
        // offset.
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }
}
