/*
 * Plays the add-to-cart animation: a copy of the goods image is added to container, moved along a
 * quadratic curve to cartView while shrinking to half size, then removed, after which cartView
 * scales up and back. Every position is taken relative to container, so the copy is only visible
 * where container covers the path. setEndOffSet affects only later addCart calls.
 */
package com.solvino.market.appcommon.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 加入购物车动画：goodsView 的图片复制一份，在 container 中沿抛物线飞到 cartView，
 * 到达后 cartView 弹一下。
 */
public class AnimAddToCart {

    /**
     * Side of the flying copy before scaling; at density 2.0 it is 80 px.
     */
    private static final int FLY_SIZE_DP = 40;

    private final Context context;
    private final RelativeLayout container;
    private final ImageView goodsView;
    private final View cartView;
    /**
     * Pixel amount subtracted from the end y, so a positive value ends the flight higher; 0 until
     * setEndOffSet sets it.
     */
    private int endOffsetPx;

    public AnimAddToCart(Context context, RelativeLayout container, ImageView goodsView, View cartView) {
        this.context = context;
        this.container = container;
        this.goodsView = goodsView;
        this.cartView = cartView;
    }

    /**
     * 终点在 cartView 中心之上再上移的距离(dp)；不是数字时不偏移
     */
    public void setEndOffSet(String offsetDp) {
        // E.g. "5" at density 3.0 gives (int)(15 + 0.5) = 15 px; text that does not parse as a
        // float resets the offset to 0 rather than keeping the old value.
        try {
            endOffsetPx = DeviceUtils.dp2px(Float.parseFloat(offsetDp));
        } catch (NumberFormatException e) {
            endOffsetPx = 0;
        }
    }

    public void addCart() {
        int size = DeviceUtils.dp2px(FLY_SIZE_DP);
        int[] base = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        // Window positions of all three views are read so each can be turned into container
        // coordinates by subtracting base. The views must be laid out first; before that their
        // widths and heights read 0.
        container.getLocationInWindow(base);
        goodsView.getLocationInWindow(start);
        cartView.getLocationInWindow(end);

        // Centre of goodsView minus half the copy's size gives the copy's top-left, so the copy
        // starts centred on the image.
        final float startX = start[0] - base[0] + goodsView.getWidth() / 2f - size / 2f;
        final float startY = start[1] - base[1] + goodsView.getHeight() / 2f - size / 2f;
        final float endX = end[0] - base[0] + cartView.getWidth() / 2f - size / 2f;
        // endOffsetPx is subtracted because y grows downward; e.g. an offset of 30 px moves the
        // landing point 30 px up.
        final float endY = end[1] - base[1] + cartView.getHeight() / 2f - size / 2f - endOffsetPx;
        // control point above the higher of the two ends gives the arc
        final float ctrlX = (startX + endX) / 2f;
        // Two copy sizes above the higher end: with size 80 and ends at y 500 and 300, ctrlY is
        // 300 - 160 = 140.
        final float ctrlY = Math.min(startY, endY) - size * 2;

        final ImageView fly = new ImageView(context);
        // The copy shares goodsView's drawable instead of loading the image again.
        fly.setImageDrawable(goodsView.getDrawable());
        fly.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added without layout rules, it sits at container's top-left until setX and setY move it
        // to the start point.
        container.addView(fly, new RelativeLayout.LayoutParams(size, size));
        fly.setX(startX);
        fly.setY(startY);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Quadratic Bezier: at t = 0.5 the position is 0.25 start + 0.5 control + 0.25 end
                // and the scale is 0.75, reaching 0.5 when t = 1.
                float t = (Float) animation.getAnimatedValue();
                float u = 1 - t;
                fly.setX(u * u * startX + 2 * u * t * ctrlX + t * t * endX);
                fly.setY(u * u * startY + 2 * u * t * ctrlY + t * t * endY);
                fly.setScaleX(1 - 0.5f * t);
                fly.setScaleY(1 - 0.5f * t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each addCart adds and removes its own copy, so overlapping calls leave nothing
                // behind in container.
                container.removeView(fly);
                ObjectAnimator bump = ObjectAnimator.ofPropertyValuesHolder(cartView,
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f));
                bump.setDuration(200);
                bump.start();
            }
        });
        animator.start();
    }
}
