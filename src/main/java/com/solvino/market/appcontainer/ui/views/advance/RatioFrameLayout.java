/*
 * A frame layout that can set its height from its width and that reports drawable-state and
 * enabled-state changes to optional listeners. With a positive ratio, onMeasure replaces the
 * incoming height spec with an exact height of width × ratio. With the default ratio of zero, or a
 * negative one, measuring is left to the frame. Each listener is called after the frame has
 * handled the change and is skipped while unset.
 */
package com.solvino.market.appcontainer.ui.views.advance;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 根据比例修正自身高度的FrameLayout
 */
public class RatioFrameLayout extends FrameLayout {
    /**
     * Height-to-width factor; a value of 0 or below turns the override off.
     */
    private float ratio = 0f;
    private DrawableStateListener drawableStateListener;
    private EnableStateListener enableStateListener;

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (drawableStateListener != null) {
            drawableStateListener.onDrawableStateChanged();
        }
    }

    public RatioFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            // The width comes from the spec size, and the product is truncated: width 300 with
            // ratio 0.5625 gives height 168, with 168.75 cut down.
            int h = (int) (w * ratio);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setDrawableStateChangedListener(DrawableStateListener drawableStateListener) {
        this.drawableStateListener = drawableStateListener;
    }

    public void setEnableStateListener(EnableStateListener enableStateListener) {
        this.enableStateListener = enableStateListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enableStateListener != null) {
            enableStateListener.onEnableStateChanged(enabled);
        }
    }

    /**
     * 设置高宽比（高度 = 宽度 × 比例）
     */
    public void setRatio(float ratio) {
        // Only takes effect on the next measure pass, because nothing here requests a new layout.
        this.ratio = ratio;
    }

    public interface DrawableStateListener {
        void onDrawableStateChanged();
    }

    public interface EnableStateListener {
        void onEnableStateChanged(boolean enable);
    }
}
