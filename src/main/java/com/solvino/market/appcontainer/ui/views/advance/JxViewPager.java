/*
 * A view pager whose swiping can be turned off. While slideEnabled is false, both touch hooks
 * return false without reaching the pager, so drags never change pages and are left to child and
 * parent views.
 */
package com.solvino.market.appcontainer.ui.views.advance;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class JxViewPager extends ViewPager {
    private boolean slideEnabled = true;

    public JxViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slideEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slideEnabled ? super.onTouchEvent(ev) : false;
    }

    public void setEnableSlide(boolean enable) {
        slideEnabled = enable;
    }
}
