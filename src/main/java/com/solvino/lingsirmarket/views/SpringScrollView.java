/*
 * ScrollView that stretches a header when the user drags downward while already scrolled to the
 * top, then animates it back on release. onMeasure and onWindowFocusChanged record the header's
 * resting height, and onInterceptTouchEvent stores the touch-down point. onTouchEvent turns
 * vertical downward moves into half-scale height increases, which changeHeaderHeight applies to
 * the header and an optional scale view. On ACTION_UP, backToOriginal animates the extra height to
 * zero over 300 ms, and isScale blocks touch handling while that runs. setHeaderView must be
 * called before the first measure pass.
 */
package com.solvino.lingsirmarket.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.solvino.market.appcommon.utils.LogUtil;

/**
 * 弹性滚动ScrollView
 *
 */
public class SpringScrollView extends ScrollView {

    private static final String TAG = "SpringScrollView";
    /**
     * Stretch is half the finger travel: a 200px drag adds 100px of height.
     */
    private static final float SCROLL_RATIO = 0.5f;

    private View mHeaderView;//头部
    private View mScaleView;//缩放View
    private Point mTouchPoint = new Point();
    /**
     * Set once a stretch happened in this gesture; ACTION_UP uses it to decide whether to animate
     * back.
     */
    boolean mIsMoving = false;//是否开始移动
    /**
     * While true, onTouchEvent reports the event as consumed without passing it to ScrollView.
     */
    boolean mEnableMoving = false; // 头部移动时消费事件
    /**
     * Resting header height; 0 disables both stretching and restoring.
     */
    private int mHeaderHeight = 0;

    public SpringScrollView(Context context) {
        super(context);
    }

    public SpringScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpringScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
    }

    public void setScaleView(View view) {
        mScaleView = view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mHeaderView != null) {
            mHeaderHeight = mHeaderView.getHeight();
        }
    }

    /**
     * 记录头部View的原始高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recorded only while unknown, so later measure passes during a stretch do not overwrite
        // the resting height with the stretched one.
        if (mHeaderHeight <= 0) {
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    /**
     * 拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Interception is refused while the restore animation runs.
        if (isScale) {
            return false;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down point is saved here because this method sees each ACTION_DOWN, including
            // ones a child then handles; dy and dx in onTouchEvent are measured from it.
            mTouchPoint.set((int) ev.getX(), (int) ev.getY());
            mIsMoving = false;
            cur = -1;
        }
        return super.onInterceptTouchEvent(ev);
    }



    /**
     * Y where the current stretch started; -1 means no stretch has started in this gesture.
     */
    int cur = -1;//起始点

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cur = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScale) {
                    LogUtil.d("spriing false");
                    return false;
                }
                int dy = (int) event.getY() - mTouchPoint.y;
                int dx = (int) event.getX() - mTouchPoint.x;
                //纵向滑动且向下，并且在顶部时拉伸头部
                if (Math.abs(dy) > Math.abs(dx) && dy >= 0 && getScrollY() == 0) {
                    // The first qualifying move fixes the stretch origin, so stretching counts
                    // from where the drag became a downward pull at the top, not from touch-down.
                    if (cur == -1) {
                        cur = (int) event.getY();
                    }
                    // cur is set by the line above, so target is the distance from the stretch
                    // origin; e.g. origin 400 and y 600 give 200, applied as 100.
                    int target = cur != -1 ? (int)event.getY() - cur : dy;

                    changeHeaderHeight(target * SCROLL_RATIO);
                    mIsMoving = true;
                    mEnableMoving = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsMoving) {
                    backToOriginal();
                    mIsMoving = false;
                }
                mEnableMoving = false;
                cur = -1;
                break;
            default:
                break;
        }

        // Returns true while a stretch is active or ScrollView handled the event; during a
        // stretch, short-circuiting skips super.onTouchEvent entirely.
        return (!mEnableMoving && !super.onTouchEvent(event)) ? false : true;
    }

    private void changeHeaderHeight(float dy) {
        if (mHeaderHeight == 0) {
            return;
        }
        // The height is set absolutely from the resting height rather than added to the current
        // one, so repeated calls do not accumulate.
        int targetHeight = mHeaderHeight + (int)dy;
        if (mHeaderView != null) {
            ViewGroup.LayoutParams param = mHeaderView.getLayoutParams();
            param.height = targetHeight;
            mHeaderView.setLayoutParams(param);
        }
        if (mScaleView != null) {
            ViewGroup.LayoutParams param = mScaleView.getLayoutParams();
            param.height = targetHeight;
            mScaleView.setLayoutParams(param);
        }
    }

    boolean isScale = false;

    /**
     * 还原
     */
    private void backToOriginal() {
        if (mHeaderHeight == 0 || mHeaderView.getHeight() == 0) {
            return;
        }

        // The extra height currently applied is animated down to 0; e.g. resting 300 and current
        // 420 animates from 120 to 0.
        int offset = mHeaderView.getHeight() - mHeaderHeight;
        if (offset == 0) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofInt(offset, 0).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each frame reuses changeHeaderHeight, so the header and the scale view shrink
                // together.
                changeHeaderHeight(value);
            }
        });
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Makes both touch methods ignore input until onAnimationEnd clears it.
                isScale = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isScale = false;
            }
        });

        animator.start();
    }

    /**
     * No-op AnimatorListener, so subclasses override only the callbacks they need.
     */
    public class SimpleAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
