/*
 * Draws a divider of a fixed thickness and colour under each visible RecyclerView child except the
 * last, and reserves matching space through item offsets. getItemOffsets picks the right or bottom
 * edge by orientation, while onDraw always paints full-width horizontal bars below the children.
 */
package com.lanmevio.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseLineDecoration extends RecyclerView.ItemDecoration {
    /**
     * Created once in the constructor with the given colour and reused for every bar.
     */
    private Paint paint;

    private int thickness = 1;
    private int color = Color.GRAY;
    private int orientation = LinearLayoutManager.VERTICAL;

    public BaseLineDecoration(int thickness, int color, int orientation) {
        this.thickness = thickness;
        this.color = color;
        this.orientation = orientation;

        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // An orientation other than the two LinearLayoutManager constants leaves the offsets as
        // the superclass set them.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.right = thickness;
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.bottom = thickness;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Bars span the parent's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top;
        int bottom;

        int childCount = parent.getChildCount();
        // Do not draw the last item
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            // The bar fills the gap reserved below the child; for a thickness of 2 and a child
            // bottom of 100 it covers 100 to 102.
            top = child.getBottom();
            bottom = top + thickness;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
