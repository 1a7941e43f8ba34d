/*
 * Places children in rows, using the same wrap rule in two passes. onMeasure finds the size from
 * the widest row and the summed row heights, and onLayout repeats the walk against the real width
 * to set each child's bounds. GONE children are skipped in both passes and take no spacing. The
 * spacing setters request a new layout.
 */
package com.platform.ui.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit the
 * width. mHorizontalSpacing separates children in a row, mVerticalSpacing the rows.
 */
public class FlowLayout extends ViewGroup {

    protected int mHorizontalSpacing;
    protected int mVerticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int pixelSize) {
        mHorizontalSpacing = pixelSize;
        requestLayout();
    }

    public void setVerticalSpacing(int pixelSize) {
        mVerticalSpacing = pixelSize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, every child goes on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // A child that does not fit goes to the next row, unless it is the first of its row.
            if (x > getPaddingLeft() && x + childWidth + getPaddingRight() > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            // contentWidth is taken before the spacing is added, so trailing spacing never widens
            // the view. Example: width 300, padding 10, spacing 8, children 100, 120 and 90. Row
            // one ends at 10+100+8+120+10 = 248; the third child would end at 346, so it wraps,
            // and contentWidth stays 248.
            contentWidth = Math.max(contentWidth, x + childWidth + getPaddingRight());
            x += childWidth + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is added here, because a row's height joins y only when the next row
        // begins.
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // With the measured width, this picks the same rows as onMeasure, because contentWidth
            // reaches every row's right edge. A child wider than the row still starts its own row
            // and overflows it.
            if (x > getPaddingLeft() && x + childWidth + getPaddingRight() > width) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
