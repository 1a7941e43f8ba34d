/*
 * Lets a collapsible top view scroll away before an inner scrolling child (such as a RecyclerView)
 * starts to scroll. The layout stacks the top view, a nav bar and a content view vertically, and
 * its own scroll offset runs from 0 (top fully shown) to mTopViewHeight (top fully hidden). Drags
 * reach onNestedPreScroll, which moves this layout first and reports the distance as consumed.
 * Flings reach onNestedFling, which animates to one end of the range. Every offset change goes
 * through scrollTo, which clamps it and reports it to the ScrollChangeListener. onFinishInflate
 * must find the three child views before measuring or resizing, or those steps fail.
 */
package com.solvino.lingsirmarket.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.solvino.lingsirmarket.R;

public class TopNavLayout extends LinearLayout implements NestedScrollingParent {

    private static final String TAG = "StickyNavLayout";
    private ValueAnimator mOffsetAnimator;
    private View mTop;
    private View mNav;
    private View mViewContent;

    /**
     * Upper bound for the scroll offset, taken from the top view in onSizeChanged; until the first
     * size change it is 0, so scrollTo pins every offset to 0.
     */
    private int mTopViewHeight;

    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;

    private int mTouchSlop;

    private float mLastY;
    private boolean mDragging;

    private int mMaximumVelocity, mMinimumVelocity;
    private Interpolator mInterpolator;

    /**
     * Adapter position of a RecyclerView's first visible child above which a downward fling is
     * left to the child.
     */
    private int TOP_CHILD_FLING_THRESHOLD = 3;
    private ScrollChangeListener scrollChangeListener;


    public interface ScrollChangeListener {
        void scrollChange(int offset);
    }

    public TopNavLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);

        // Touch slop and fling velocities are scaled to screen density by ViewConfiguration.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }


    /**
     * 根据fling速度以动画方式收起或展开顶部视图，速度绝对值小于500时不处理
     * @param velocity 速度
     * @param duration 持续时间
     * @param consumed 是否已经被消费
     */
    private void animateScroll(final float velocity, final int duration, boolean consumed) {
        // The velocity is truncated to int before the threshold test, so 499.9 becomes 499 and is
        // ignored.
        final int startY = (int) velocity;

        if (Math.abs(startY) < 500) {
            return;
        }

        final int height = mTop.getHeight();
        final int currentPos = getScrollY();

        // One animator is created lazily and reused; cancelling a running one before retargeting
        // lets a new fling replace the old animation instead of two animations both driving
        // scrollTo.
        if (mOffsetAnimator == null) {
            mOffsetAnimator = new ValueAnimator();
            mOffsetAnimator.setInterpolator(mInterpolator);
            mOffsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (animator.getAnimatedValue() instanceof Integer) {
                        scrollTo(0, (Integer) animator.getAnimatedValue());
                    }
                }
            });
        } else {
            mOffsetAnimator.cancel();
        }

        // Durations are capped at 600 ms, so a slow fling over a long distance still finishes
        // quickly.
        mOffsetAnimator.setDuration(Math.min(duration, 600));

        if (velocity >= 0) {// 向上滑动
            // Animates to the top view's height; scrollTo still clamps each frame to
            // mTopViewHeight.
            mOffsetAnimator.setIntValues(currentPos, height);
            mOffsetAnimator.start();
        } else {// 向下滑动

            // When the child has taken a downward fling, the top view stays hidden.
            if (consumed) {
                return;
            }

            mOffsetAnimator.setIntValues(currentPos, 0);
            mOffsetAnimator.start();
        }
    }

    /**
     * 根据速度和顶部视图剩余的滚动距离计算动画时长
     *
     * @param velocity 速度
     * @return 持续时间，单位毫秒
     */
    private int computeDuration(float velocity) {
        final int distance;
        // For an upward fling the distance is what is left to collapse; otherwise height minus
        // (height minus scrollY) reduces to scrollY, the distance back to 0. With height 300,
        // scrollY 100 and velocity 2000: distance 200, giving 3 * round(1000 * 0.1) = 300 ms; with
        // velocity -2000: distance 100, giving 150 ms.
        if (velocity > 0) {
            distance = Math.abs(mTop.getHeight() - getScrollY());
        } else {
            final int offset = mTop.getHeight() - getScrollY();
            distance = Math.abs(mTop.getHeight() - offset);
        }
        final float absVelocity = Math.abs(velocity);
        if (absVelocity > 0) {
            return 3 * Math.round(1000 * (distance / absVelocity));
        } else {
            // With zero velocity the duration grows with the share of the layout height still to
            // travel: scrollY 100 and height 1000 give (0.1 + 1) * 150 = 165 ms.
            final float pageDelta = (float) distance / getHeight();
            return (int) ((pageDelta + 1) * 150);
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the OverScroller's current position and invalidates again, so frames
        // keep coming until the fling ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    public void fling(int velocityY) {
        // The fling is bounded vertically to 0..mTopViewHeight and not at all horizontally.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        invalidate();
    }

    @Override
    public int getNestedScrollAxes() {
        Log.e(TAG, "getNestedScrollAxes");
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.v_topic_detail);
        mNav = findViewById(R.id.indicator);
        mViewContent = findViewById(R.id.vp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        // The first child is measured with an unspecified height, so the top view gets its full
        // natural height.
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = mViewContent.getLayoutParams();
        // The content is sized to this layout's height minus the nav bar, so that nav and content
        // together fill the view once the top is scrolled off; the new height applies on the next
        // measure pass.
        params.height = getMeasuredHeight() - mNav.getMeasuredHeight();

        // The reported height is the sum of all three parts, which makes the layout taller than
        // its viewport by the top view's height; that surplus is the scroll range.
        setMeasuredDimension(getMeasuredWidth(), mTop.getMeasuredHeight() + mNav.getMeasuredHeight() + mViewContent.getMeasuredHeight());
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // For a downward fling from a RecyclerView, the fling is treated as the list's own when
        // its first visible child is past position 3. At position 5 the top stays hidden; at
        // position 2 the top animates back open.
        if (target instanceof RecyclerView && velocityY < 0) {
            RecyclerView recyclerView = (RecyclerView) target;
            View child = recyclerView.getChildAt(0);
            int childAdapterPosition = recyclerView.getChildAdapterPosition(child);
            consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD; // 当RecyclerView第一个可见child的position大于3时我们认为它已经消费了
        }
        if (!consumed) {
            animateScroll(velocityY, computeDuration(0), consumed);
        } else {
            animateScroll(velocityY, computeDuration(velocityY), consumed);
        }
        // Always reports the fling as handled, even when animateScroll returns without animating.
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        Log.e(TAG, "onNestedPreScroll");
        // hiddenTop: dragging up while part of the top view is still visible. showTop: dragging
        // down only once the child can scroll no further up. In both cases all of dy is reported
        // as consumed even if clamping moves less. With scrollY 250, height 300 and dy 80, the
        // layout stops at 300 but reports 80.
        boolean hiddenTop = dy > 0 && getScrollY() < mTopViewHeight;
        boolean showTop = dy < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(target, -1);
        if (hiddenTop || showTop) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }



    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.e(TAG, "onNestedScroll");

    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        Log.e(TAG, "onNestedScrollAccepted");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTopViewHeight = mTop.getMeasuredHeight();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        Log.e(TAG, "onStartNestedScroll");
        // Accepts every nested scroll regardless of axes.
        return true;
    }

    @Override
    public void onStopNestedScroll(View target) {
        Log.e(TAG, "onStopNestedScroll");

    }

    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        // super.scrollTo is skipped when the clamped offset is unchanged.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // The listener is told the clamped offset on every call, even when nothing moved, such as
        // each frame of an animation that has reached its end.
        if (scrollChangeListener != null) {
            scrollChangeListener.scrollChange(y);
        }
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }
}
