/*
 * A LinearLayout used as a vertical pager whose pages are each one view-height tall. While
 * dragging, it scrolls its own content between the top of the first child and the bottom of the
 * last. On release it picks a page from the fling velocity or the scroll position and animates
 * there with a Scroller that computeScroll steps each frame. It intercepts a move once the finger
 * has travelled past the paging touch slop from the down point, so children keep taps and short
 * drags. Page choices are reported through OnIndexSelectListener, both from a release and from
 * setCurrentIndex.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.solvino.market.appcommon.utils.LogUtil;

public class VerticalViewpager extends LinearLayout {
    /**
     * mDownY is the raw y at down and is used only for the slop test. mlastY is the previous raw y
     * and is used for per-move scroll deltas.
     */
    private float mDownY;
    private float mMoveY;
    private float mlastY;
    private Scroller mScorller;
    private VelocityTracker velocityTracker;
    private int currentIndex = 0;
    private OnIndexSelectListener selectListener;
    /**
     * Scroll limits in content coordinates, set in onLayout.
     */
    private int topBorder;
    private int bottomBorder;
    private int mTopViewHeight;
    private int mBottomViewHeight;
    private int mTouchSlop;
    private static final String TAG = "VerticalViewpager";

    public VerticalViewpager(Context context) {
        super(context);
        init(context);
    }

    public VerticalViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalViewpager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context c) {
        mScorller = new Scroller(c);
        // The paging slop is the distance a drag must exceed before this view steals it from its
        // children.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(c));
        velocityTracker = VelocityTracker.obtain();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The borders are refreshed only when layout changed and there is at least one child, so
        // an empty pager keeps them at 0.
        if (changed) {
            int childCount = getChildCount();
            if (childCount > 0) {
                //limit scroller range
                topBorder = getChildAt(0).getTop();
                bottomBorder = getChildAt(childCount - 1).getBottom();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownY= ev.getRawY();
                mlastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
               mMoveY = ev.getRawY();
                // Distance is measured from the down point, not the last move, so slow drags
                // accumulate. With a slop of 16, a total travel of 20px is intercepted.
                float abs = Math.abs(mMoveY - mDownY);
                // Updating mlastY here means the first move delivered to onTouchEvent after
                // interception scrolls by a small delta instead of jumping by the whole distance
                // since down.
                mlastY = mMoveY;

                if (abs > mTouchSlop) {
                    LogUtil.d(TAG, "滑动事件被拦截===========");
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveY = event.getRawY();
                // dy is positive when the finger moves up, which scrolls the content up. mlastY
                // 500 and mMoveY 480 give dy 20 and scrollBy(0, 20).
                int dy = (int) (mlastY - mMoveY);
                int scrollY = getScrollY();

                // A move that would pass either border pins the scroll to that border instead of
                // scrolling by dy.
                if (scrollY + dy < topBorder) {
                    scrollTo(0, topBorder);
                    return true;
                }
                if (scrollY + getHeight() + dy > bottomBorder) {
                    scrollTo(0, bottomBorder - getHeight());
                    return true;
                }
                scrollBy(0, dy);
                mlastY = mMoveY;
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give velocity in pixels per second, where a negative value means
                // upward.
                velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = velocityTracker.getYVelocity();
                LogUtil.d("y-velocity==", "" + yVelocity);
                //fast fling: up->next, down->previous
                int page = 0;
                // A fling faster than 1000 px/s goes to page 1 when upward and page 0 when
                // downward, whatever the current page.
                if (Math.abs(yVelocity) > 1000) {
                    page = yVelocity < 0 ? 1 : 0;
                } else {
                    // With a height of 1000 on page 0: scrollY 260 gives (260+750)/1000 = 1, the
                    // next page, while 240 gives 990/1000 = 0. On page 1: scrollY 760 gives
                    // (760+250)/1000 = 1 and stays, while 740 gives 0.
                    if (currentIndex == 0) {//如果是上面的view，上滑超过四分之一屏即翻到下一页
                        page = (getScrollY() + getHeight() * 3 / 4) / getHeight();
                    } else {//如果是详情的view，下拉超过四分之一屏即回到上一页
                        page = (getScrollY() + getHeight() * 1 / 4) / getHeight();

                    }
                }
               // The listener hears the chosen page before currentIndex changes, even when the
               // page is unchanged.
               if (selectListener != null){
                    selectListener.onSelect(page);
               }
                currentIndex = page;

                //move viewpager

                //scroller->滑动
                int targetY = page * getHeight();
                mScorller.startScroll(0, getScrollY(), 0, targetY - getScrollY());
                invalidate();

                break;
            default:

                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // While the scroller is running, each frame moves to its current position and requests
        // another draw, until the animation ends.
        if (mScorller.computeScrollOffset()) {
            scrollTo(mScorller.getCurrX(), mScorller.getCurrY());
            invalidate();
        }
    }

    public void setSelectListener(OnIndexSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Notifies the listener, then animates to index times the current height. Before layout the
     * height is 0, so the target is 0.
     */
    public void setCurrentIndex(int index){
        if (selectListener != null){
            selectListener.onSelect(index);
        }
        currentIndex = index ;
        //scroller->滑动
        int targetY = currentIndex * getHeight();
        mScorller.startScroll(0, getScrollY(), 0, targetY - getScrollY());
        invalidate();
    }

    public interface OnIndexSelectListener {
        void onSelect(int index);
    }

}
