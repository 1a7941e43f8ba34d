/*
 * A RecyclerView that, after each scroll, tells a listener when the list can scroll no further in
 * the scroll's direction: onScrollEnd for right or down, onScrollTop for left or up. The isLoading
 * flag, set from outside, silences both callbacks.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class BaseAutoLoadRecyclerView extends RecyclerView {
    private static final String TAG = "AutoLoadRecyclerView";

    private OnAutoLoadListener mListener;
    /**
     * While true, onScrolled returns right after the superclass call. The owner sets and clears it
     * around a load.
     */
    private boolean isLoading = false;


    public BaseAutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public BaseAutoLoadRecyclerView(Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onScrolled(final int dx, final int dy) {
        super.onScrolled(dx, dy);
        if (isLoading) {
            return;
        }

        // A dx of 0 skips the horizontal test, so a purely vertical scroll reports no horizontal
        // edge. Example: dx = 5 at the right edge calls onScrollEnd.
        if (dx != 0 && canScrollHorizontally(dx) == false) {
            if (dx > 0) {
                if (null != mListener) mListener.onScrollEnd();
            } else {
                if (null != mListener) mListener.onScrollTop();
            }
        }

        // Unlike the horizontal test, this one is not gated on dy being non-zero. When dy is 0 and
        // the result is false, the else branch calls onScrollTop. Example: dy = 8 at the bottom
        // calls onScrollEnd.
        if (canScrollVertically(dy) == false) {
            Log.i(TAG, "onScrolled: 不可以" + dy);
            if (dy > 0) {
                if (null != mListener) mListener.onScrollEnd();
            } else {
                if (null != mListener) mListener.onScrollTop();
            }
        }
    }


    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setOnAutoLoadListener(OnAutoLoadListener listener) {
        this.mListener = listener;
    }


    public interface OnAutoLoadListener {

        void onScrollEnd();

        void onScrollTop();
    }
}
