/*
 * A ScrollView that, on each move, lets its parent intercept when the user pulls down at the top
 * or pushes up at the bottom, and otherwise keeps the gesture for itself. Each move also reports,
 * through OnScrollTopListener, whether it was a downward pull at the top, which is the only case
 * that passes true. Direction comes from the raw y difference between consecutive events, stored
 * in mLast.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NestScorllView extends ScrollView{
    private static final String TAG = "NestScorllView";
    float mLast, mMove;
    private OnScrollTopListener onScrollTopListener;
    public NestScorllView(Context context) {
        super(context);
    }

    public NestScorllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestScorllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recorded here as well so mLast is current even when a child consumes the down event
        // before onTouchEvent runs.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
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
        switch (ev.getAction()){


            case MotionEvent.ACTION_DOWN:
                //获取down事件发生时手指的在屏幕上的y坐标值;
                mLast = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //获取move事件发生时手指在屏幕上的y坐标值;
                mMove = ev.getRawY();

                //获取当前的滚动距离；
                int scaleY = getScrollY();
                //判断滑动的方向，本次move事件的y坐标与上一次记录的y坐标之差；
                float detaY = mMove - mLast;

                // Only a strictly positive delta counts as pulling down at the top. A zero delta
                // at scrollY 0 falls to the last branch, keeps the gesture and reports false.
                if(scaleY == 0 && detaY > 0) {
                //在顶部下拉，允许父容器拦截；
                    getParent().requestDisallowInterceptTouchEvent(false);
                    scrollToTop(true);
                }else if (detaY < 0 && scaleY + getHeight() >= y) {
                //已滑到底部仍在上滑，允许父容器拦截；
                    getParent().requestDisallowInterceptTouchEvent(false);
                    scrollToTop(false);
                }else{
                //父容器不拦截，自己处理；
                    getParent().requestDisallowInterceptTouchEvent(true);
                    scrollToTop(false);
                }
                // Advances the reference point so the next delta covers only one event.
                mLast = mMove;
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Reports nothing when no listener is set.
     */
    private void scrollToTop(boolean isTop){
        if (onScrollTopListener != null){
            onScrollTopListener.isOnTop(isTop);
        }
    }


    public void setOnScrollTopListener(OnScrollTopListener onScrollTopListener) {
        this.onScrollTopListener = onScrollTopListener;
    }

    public interface OnScrollTopListener{
        void isOnTop(boolean isTop);
    }
}
