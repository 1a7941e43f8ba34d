/*
 * Small wrappers over property animators: a 300 ms rotation, and value animations that report each
 * frame through ProgressListener. Each value animation is started before it is returned, so the
 * caller gets a running animator it can cancel or add listeners to.
 */
package com.solvino.market.appcommon.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 属性动画工具
 */
public class AnimationUtils {

    /**
     * 动画每一帧的回调：value 为当前值（取整），fraction 为进度 0-1
     */
    public interface ProgressListener {
        void onProgress(int value, float fraction);
    }

    /**
     * 旋转view，从fromDegrees到toDegrees
     */
    public static void RotateView(float fromDegrees, float toDegrees, View view) {
        // "rotation" is the View property in degrees, so 0 to 180 turns the view half a turn; this
        // animator is not returned, so it cannot be cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", fromDegrees, toDegrees);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * int值从from变到to
     */
    public static ValueAnimator startValueAnimation(int from, int to, long duration, final ProgressListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener is called on every frame without a null check, so it must not be
                // null.
                listener.onProgress((Integer) animation.getAnimatedValue(), animation.getAnimatedFraction());
            }
        });
        animator.start();
        return animator;
    }

    /**
     * float值从0变到to
     */
    public static ValueAnimator startValueAnimationFloat(float to, long duration, ProgressListener listener) {
        // Same as the full form with no end listener.
        return startValueAnimationFloat(to, duration, listener, null);
    }

    public static ValueAnimator startValueAnimationFloat(float to, long duration, final ProgressListener listener,
                                                         Animator.AnimatorListener animatorListener) {
        // Always starts at 0; a negative to counts down.
        ValueAnimator animator = ValueAnimator.ofFloat(0, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The float is cast to int, which truncates toward zero: 2.9 reports 2, and a
                // target of 7.5 reports 7 on the last frame.
                listener.onProgress((int) (float) (Float) animation.getAnimatedValue(), animation.getAnimatedFraction());
            }
        });
        // A null animatorListener is simply not added.
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
        return animator;
    }
}
