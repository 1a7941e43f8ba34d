/*
 * Spring-style scroll view for the goods-detail top section. It inflates a layout holding a
 * MallGoodsDetailHeadView and hands that view's header and scale views to SpringScrollView. Touch
 * handling only decides, on each move, whether the parent may intercept; the scrolling itself
 * stays with the superclass. The gesture is kept while pulling down at the top or scrolling
 * mid-content. It is released to the parent only when the content is at its bottom and the finger
 * keeps moving up, which lets an enclosing container take over.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lanmevio.ui.custom.HScrollView;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.views.SpringScrollView;

public class MallTopScrollView extends SpringScrollView {

    private MallGoodsDetailHeadView mHeadView;
    private HScrollView.ScrollChangedListener scrollChangedListener;
    /**
     * mLast is the raw screen y of the previous down or move event; mMove is the y of the current
     * move.
     */
    float mLast, mMove;
    public MallTopScrollView(Context context) {
        super(context);
        initView();
    }

    public MallTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallTopScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_malldetail_top,this);
        // The cast requires view_head in the inflated layout to be a MallGoodsDetailHeadView, and
        // it must be found before its header and scale views can be registered.
        mHeadView = (MallGoodsDetailHeadView) findViewById(R.id.view_head);
        setHeaderView(mHeadView.getHeadView());
        setScaleView(mHeadView.getScaleView());
    }

    public MallGoodsDetailHeadView getmHeadView(){
        return mHeadView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setScrollChangedListener(HScrollView.ScrollChangedListener listener) {
        scrollChangedListener = listener;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down y is also recorded here because, when a child consumes ACTION_DOWN, this view's
        // onTouchEvent never sees it. Without this, the first move delta would be measured from a
        // stale mLast.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取down事件发生时手指的在屏幕上的y坐标值;
            mLast = ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //获得子view的内容高度；
        int y = getChildAt(0).getHeight();
        //接收分发下来的事件；
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取down事件发生时手指的在屏幕上的y坐标值;
                mLast = ev.getRawY();
                //请求父类不要拦截事件;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //获取move事件发生时手指在屏幕上的y坐标值;
                mMove = ev.getRawY();
                //获取当前的滚动距离；
                int scaleY = getScrollY();
                //判断滑动的方向，本次move事件的y坐标与上一次记录的y坐标之差；
                float detaY = mMove - mLast;
                // At the top, any non-upward move counts as a pull-down, including a zero delta,
                // and keeps the gesture. At the bottom, take a view height of 800 and content of
                // 2000: at scrollY 1200, 1200+800>=2000, so an upward move (negative delta) lets
                // the parent intercept.
                if (scaleY == 0 && detaY >= 0) {
                    //在顶部下拉，父容器不拦截；
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (detaY < 0 && scaleY + getHeight() >= y) {
                    //已滑到底部仍在上滑，允许父容器拦截；
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    //父容器不拦截，自己处理；
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Saving this move's y makes each delta per event rather than cumulative from the
                // down point.
                mLast = mMove;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollTips(String tips){

    }

}
