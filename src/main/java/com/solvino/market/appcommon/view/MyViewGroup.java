/*
 * Flow layout that places children left to right with a fixed 15-pixel gap and starts a new row
 * when the next child would pass the right padding. onMeasure estimates the total height from the
 * number of wraps; onLayout then places each child by its right and bottom edges.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * <pre>
 * 水平默认15间距的view group.灵活使用变化
 * </pre>
 */
public class MyViewGroup extends ViewGroup {

    private int MAX_WIDTH;
    /**
     * Gap in raw pixels, used both between children in a row and between rows.
     */
    private static final int VIEW_MARGIN = 15;

    public MyViewGroup(Context context) {
        super(context);
    }

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();

        // 当前的左坐标
        int curLeft = this.getPaddingLeft();
        // curTop tracks the bottom edge of the current row, so it starts one first-child height
        // below the top padding.
        int curTop = this.getPaddingTop() + (childCount > 0 ? this.getChildAt(0).getMeasuredHeight() : 0);

        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();

            curLeft += measuredWidth + VIEW_MARGIN;
            // With width 300, no padding and 100-pixel children, right edges run 115 and 230; the
            // third would reach 345, so it wraps to a new row with right edge 115 and left edge
            // 15.
            if (curLeft + this.getPaddingRight() > r - l) {
                curLeft = this.getPaddingLeft() + measuredWidth + VIEW_MARGIN;
                curTop += measuredHeight + VIEW_MARGIN;
            }
            child.layout(curLeft - measuredWidth, curTop - measuredHeight, curLeft, curTop);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = this.getPaddingLeft();
        int h = this.getPaddingTop();

        // 目标宽度
        int targetWidth = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();

        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            w += child.getMeasuredWidth() + VIEW_MARGIN;
            int measuredHeight = child.getMeasuredHeight();

            // 第一层的时候
            if (i == 0) {
                h += measuredHeight + VIEW_MARGIN;
            }

            // Each time the running width reaches the target, one more row height plus gap is
            // added and counting restarts at the left padding.
            if (w >= targetWidth) {
                w = this.getPaddingLeft();
                h += measuredHeight + VIEW_MARGIN;
            }

        }

        int targetHeight = this.getPaddingBottom() + VIEW_MARGIN + h;
        this.setMeasuredDimension(resolveSize(targetWidth, widthMeasureSpec), resolveSize(targetHeight, heightMeasureSpec));
    }
}
