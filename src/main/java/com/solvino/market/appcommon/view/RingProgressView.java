/*
 * A ValueAnimator drives a progress value and the view redraws on every frame. startCount replaces
 * any running animator; the update listener stores progress and invalidates; onDraw paints the
 * disc, the arc swept by progress and the centred label. stopCount and detaching from the window
 * cancel the animator. The end listener tells a cancel from a natural end, so the callback runs
 * only on a natural end.
 */
package com.solvino.market.appcommon.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.solvino.market.appcommon.utils.DeviceUtils;

/**
 * Count-down ring (the splash page's skip button): a dark disc with the word 跳过, and a white
 * ring that closes as the time runs out. Callback.onEnd fires when the count reaches the end,
 * never after stopCount.
 */
public class RingProgressView extends View {

    public interface Callback {
        void onEnd();
    }

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final String text = "跳过";

    /**
     * Fraction of the ring that is drawn, from 0 to 1. Only the animator's update listener changes
     * it.
     */
    private float progress;
    /**
     * The running countdown, or null when none is running.
     */
    private ValueAnimator animator;

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        discPaint.setColor(0x99000000);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DeviceUtils.dp2px(2));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DeviceUtils.dp2px(12));
    }

    /**
     * 开始倒计时
     *
     * @param totalMs   倒计时总时长
     * @param elapsedMs 已经过去的时长，从这里开始
     * @param callback  到时后回调
     */
    public void startCount(int totalMs, int elapsedMs, final Callback callback) {
        // Cancelling first means a restart never leaves two animators writing progress, and the
        // old animator's callback is suppressed.
        stopCount();
        // The starting point is elapsed as a fraction of total, clamped to 0..1. Total 5000 with
        // elapsed 2000 starts at 0.4; a total of 0 or less starts full.
        float from = totalMs <= 0 ? 1f : Math.min(1f, Math.max(0f, (float) elapsedMs / totalMs));
        animator = ValueAnimator.ofFloat(from, 1f);
        // The duration is the time left and is never negative: 5000 - 2000 = 3000 ms. When elapsed
        // exceeds total the duration is 0 and the animator ends at once.
        animator.setDuration(Math.max(0, totalMs - elapsedMs));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animator has its own flag. ValueAnimator.cancel calls onAnimationCancel before
            // onAnimationEnd, and this flag is how stopCount keeps the callback from firing.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) {
                    callback.onEnd();
                }
            }
        });
        animator.start();
    }

    /**
     * 停止倒计时，不回调
     */
    public void stopCount() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here means a detached view neither keeps animating nor calls back.
        stopCount();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, discPaint);
        // Inset by half the stroke width so the ring, which is centred on its path, stays inside
        // the disc.
        float inset = ringPaint.getStrokeWidth() / 2f;
        ringRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise by 360 * progress, so
        // progress 0.25 draws a quarter ring.
        canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of (ascent + descent) moves the baseline down
        // until the glyphs sit centred vertically.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
