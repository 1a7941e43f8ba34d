/*
 * Wraps an auto-scrolling pager in a frame that fills its parent, and exposes the pager's current
 * page, adapter and page-change hook. It reports window attach and detach to a single display
 * listener: attach reports true after the frame's own attach work, and detach reports false before
 * the frame is torn down. Both window callbacks call the listener directly, so it must be set
 * before the layout is attached.
 */
package com.solvino.market.appcontainer.ui.views.advance;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.solvino.market.appcontainer.android.common.view.baseview.viewpager.looping.AutoScrollViewPager;

/**
 * 轮播图占位布局
 */

public class BannerPagerLayout extends FrameLayout {

    /**
     * Public so that the owning component can set the interval and start or stop auto-scroll on
     * the pager directly.
     */
    public AutoScrollViewPager pager;
    private BannerDisplayListener displayListener;

    public BannerPagerLayout(Context context) {
        super(context);
        initPager(context);
    }

    private void initPager(Context context) {
        pager = new AutoScrollViewPager(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(pager, params);
    }

    public int getCurrentPage() {
        return pager.getCurrentItem();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        displayListener.onDisplayChanged(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        displayListener.onDisplayChanged(false);
        super.onDetachedFromWindow();
    }

    public void setOnBannerDisplayListener(BannerDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setOnPageChangedListener(ViewPager.OnPageChangeListener pageChangeListener) {
        pager.setOnPageChangeListener(pageChangeListener);
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
    }

    public interface BannerDisplayListener {
        void onDisplayChanged(boolean display);
    }
}
