/*
 * Keeps one int, offset, as the state everything follows. Drags and ValueAnimator slides change it
 * only through setOffset, which stores it, moves the header and target through applyOffset and
 * reports it to the header's onMove. onInterceptTouchEvent watches a gesture until it moves down
 * past the touch slop with the target at its top, then claims it so that onTouchEvent can drag. On
 * release, startRefresh holds the header open at its height; otherwise the header slides back to
 * 0.
 */
package com.solvino.market.appcommon.view.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.solvino.market.appcommon.R;

/**
 * Pull-to-refresh around one target view (the child with id swipe_target, else the first child).
 * Pulling down while the target is at its top moves the refresh header into view; letting go
 * past the header height starts a refresh and calls the OnRefreshListener, and
 * setRefreshing(false) slides it back. With swipe style STYLE_CLASSIC (0) the target moves down
 * with the header; with any other style the header slides over the target. The target can be
 * swapped (an empty or error view in place of the list) and a loading indicator can be laid over
 * it for a first load.
 */
public class SwipeToLoadLayout extends FrameLayout {

    public static final int STYLE_CLASSIC = 0;

    /**
     * Finger travel is halved: moving 40 px adds 20 px to offset.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 200;

    private View headerView;
    private View targetView;
    private ProgressBar progressView;
    private OnRefreshListener refreshListener;

    private int swipeStyle = STYLE_CLASSIC;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    /**
     * Pixels the header has come down: 0 hides it, the header height holds it open while
     * refreshing, and dragging keeps it between 0 and twice that height.
     */
    private int offset;

    private final int touchSlop;
    /**
     * downY is used only for the slop test; lastY is where the last drag step ended, so each move
     * adds just the distance since then.
     */
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * At most one slide runs; cancelAnimation stops it before a new slide or drag takes over
     * offset.
     */
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation, so a target added later in code must be set through
        // setTargetView.
        targetView = findViewById(R.id.swipe_target);
        if (targetView == null && getChildCount() > 0) {
            targetView = getChildAt(0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setSwipeStyle(int swipeStyle) {
        this.swipeStyle = swipeStyle;
        applyOffset();
    }

    /**
     * The header must implement SwipeTrigger and SwipeRefreshTrigger; it replaces any earlier one.
     */
    public void setRefreshHeaderView(View view) {
        if (!(view instanceof SwipeTrigger) || !(view instanceof SwipeRefreshTrigger)) {
            throw new IllegalArgumentException("refresh header must implement SwipeTrigger and SwipeRefreshTrigger");
        }
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Full width and pinned to the top, keeping the header's own height when it already has
        // layout params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                lp == null ? LayoutParams.WRAP_CONTENT : lp.height, Gravity.TOP);
        addView(view, params);
        applyOffset();
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * true: show the header and start a refresh (the listener is called); false: end the refresh
     * and hide the header.
     */
    public void setRefreshing(boolean refreshing) {
        // Returns early when the state is unchanged or there is no header, so without a header
        // setRefreshing(true) never calls the listener.
        if (refreshing == this.refreshing || headerView == null) {
            return;
        }
        if (refreshing) {
            trigger().onPrepare();
            startRefresh();
        } else {
            // Cleared before the slide so setOffset reports isComplete true once offset reaches 0.
            this.refreshing = false;
            trigger().onComplete();
            // With resetAtEnd true, the header gets onReset when this slide ends without being
            // cancelled.
            animateTo(0, true);
        }
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * Puts view in place of the current target (removed from this layout) and makes it the target.
     */
    public void setTargetView(View view) {
        if (view == targetView) {
            return;
        }
        if (targetView != null) {
            removeView(targetView);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        targetView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyOffset();
    }

    /**
     * 首次加载：在目标上显示加载圈
     */
    public void loadingProgress() {
        if (progressView == null) {
            progressView = new ProgressBar(getContext());
            addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressView.setVisibility(VISIBLE);
        progressView.bringToFront();
    }

    /**
     * 隐藏加载圈（保留以便再次显示）
     */
    public void stopProgress() {
        if (progressView != null) {
            progressView.setVisibility(GONE);
        }
    }

    /**
     * 移除加载圈
     */
    public void removeProgress() {
        if (progressView != null) {
            removeView(progressView);
            progressView = null;
        }
    }

    private SwipeTrigger trigger() {
        return (SwipeTrigger) headerView;
    }

    private int headerHeight() {
        if (headerView == null) {
            return 0;
        }
        // Before the first layout getHeight is 0, so the layout params height is used;
        // MATCH_PARENT or WRAP_CONTENT, being negative, count as 0.
        int height = headerView.getHeight();
        if (height == 0 && headerView.getLayoutParams() != null) {
            height = Math.max(headerView.getLayoutParams().height, 0);
        }
        return height;
    }

    private boolean canTargetScrollUp() {
        // canScrollVertically(-1) is true while the target is not at its top; the gesture then
        // stays with the target's own scrolling.
        return targetView != null && targetView.canScrollVertically(-1);
    }

    private boolean canPull() {
        return refreshEnabled && !refreshing && headerView != null;
    }

    /**
     * Starts a drag once the finger has moved down past the touch slop.
     */
    private void startDragIfPulled(MotionEvent ev) {
        // Only downward travel counts: with a slop of 16, moving from y 100 to 120 starts a drag
        // (20 > 16), while moving up gives a negative difference.
        if (!dragging && ev.getY() - downY > touchSlop) {
            dragging = true;
            // lastY moves here so that the slop distance is not added to offset.
            lastY = ev.getY();
            cancelAnimation();
            trigger().onPrepare();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked on every event: while refreshing, with refresh off, with no header, or when the
        // target can still scroll up, the child keeps the gesture.
        if (!canPull() || canTargetScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, and it then arrives in
        // onTouchEvent.
        return dragging;
    }

    /**
     * Receives the gesture once intercepted, or from the start when no child takes the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A drag already under way is finished even if canPull has since become false.
        if (!canPull() && !dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // Claiming the down event lets this view receive the rest of a gesture that no
                // child took.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                    return true;
                }
                // With a 100 px header: lastY 200 and y 240 give dy 20, so offset 50 becomes 70;
                // the result is clamped to 0..200.
                float dy = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                int max = headerHeight() * 2;
                setOffset(Math.max(0, Math.min(max, offset + (int) dy)), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A release at or past the header height refreshes; a header of height 0 never
                    // refreshes and always slides back.
                    if (offset >= headerHeight() && headerHeight() > 0) {
                        startRefresh();
                    } else {
                        animateTo(0, true);
                    }
                }
                return true;
        }
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        trigger().onRelease();
        // resetAtEnd is false, so the header stays open at its height and gets no onReset.
        animateTo(headerHeight(), false);
        ((SwipeRefreshTrigger) headerView).onRefresh();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void animateTo(int to, final boolean resetAtEnd) {
        cancelAnimation();
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue(), true);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also follows a cancel, so this flag stops a cancelled slide from
            // calling onReset.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && resetAtEnd && headerView != null) {
                    trigger().onReset();
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void setOffset(int value, boolean automatic) {
        offset = value;
        applyOffset();
        if (headerView != null) {
            trigger().onMove(offset, !refreshing && offset == 0, automatic);
        }
    }

    private void applyOffset() {
        if (headerView != null) {
            // A 100 px header at offset 30 is moved up 70 px, which shows its bottom 30 px.
            headerView.setTranslationY(offset - headerHeight());
        }
        if (targetView != null) {
            // Classic style pushes the target down by offset; any other style leaves it in place
            // under the header.
            targetView.setTranslationY(swipeStyle == STYLE_CLASSIC ? offset : 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Applied again after layout, when headerHeight can use the real height instead of the
        // layout params.
        applyOffset();
    }
}
