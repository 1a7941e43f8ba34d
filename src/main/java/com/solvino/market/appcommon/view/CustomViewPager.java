/*
 * ViewPager whose paging by touch can be switched off. While isslide is false it neither
 * intercepts nor consumes touch events, which leaves them to its children. The flag starts false,
 * so paging stays off until setIsslide(true) is called.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    //是否可以滑动
    private boolean isslide;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evnet) {
        return isslide ? super.onInterceptTouchEvent(evnet) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isslide ? super.onTouchEvent(event) : false;
    }

    public boolean isslide() {
        return isslide;
    }

    public void setIsslide(boolean isslide) {
        this.isslide = isslide;
    }
}
