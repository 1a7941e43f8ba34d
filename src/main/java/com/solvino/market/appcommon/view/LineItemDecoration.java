/*
 * RecyclerView item decoration that draws the theme's listDivider drawable next to each visible
 * child and adds spacing through getItemOffsets. In VERTICAL_LIST a full-width divider is drawn
 * under each child, otherwise a full-height one right of each child. The spacing comes from
 * setValue and, for the horizontal case, setSpanCount; both start at 0, which adds no space, and
 * neither changes the drawn divider's size.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public static final int HORIZONTAL_LIST = 0;

    public static final int VERTICAL_LIST = 1;
    private Drawable mDivider;
    private int mOrientation;
    private int value, spanCount;

    public LineItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Holds the theme's android:listDivider drawable; setmDivider can replace it.
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            // The bar's width is the drawable's intrinsic height, so a line drawable gives a
            // vertical bar of the same thickness.
            final int right = left + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // The divider begins just below the child's bottom margin and runs across the list's
            // padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // The first item gets no offset; every later item gets value pixels below it, so with
            // value 20 items 1, 2, 3 and on each gain 20 pixels underneath.
            if (itemPosition == 0) {
                return;
            }
            outRect.set(0, 0, 0, value);
        } else if (spanCount != 0) {
            // Only items whose position is a multiple of spanCount get value pixels on their
            // right; with spanCount 3 that is items 0, 3, 6 and so on. With spanCount 0 no offset
            // is set and no division happens.
            if (itemPosition % spanCount == 0)
                outRect.set(0, 0, value, 0);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setOrientation(int orientation) {
        // Any other value throws, so mOrientation always holds one of the two constants.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setmDivider(Drawable mDivider) {
        this.mDivider = mDivider;
    }
}
