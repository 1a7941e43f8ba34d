/*
 * RecyclerView that reports reaching an edge while the user scrolls. On each scroll callback,
 * unless the loading flag is set, it checks whether the list can scroll further in the direction
 * of the delta. If it cannot, it calls onScrollEnd for forward movement or onScrollTop for
 * backward movement. The flag, set through setLoading, silences these callbacks while true.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class BaseAutoLoadRecyclerView extends RecyclerView {
    private static final String TAG = "AutoLoadRecyclerView";
    private OnAutoLoadListener mListener;
    /**
     * While true, onScrolled reports no edges at all.
     */
    private boolean isLoading = false;

    public BaseAutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public BaseAutoLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        if (!isLoading) {
            // The sign of the delta picks the direction. A zero horizontal delta is not reported.
            if (dx != 0 && !canScrollHorizontally(dx)) {
                if (dx > 0) {
                    if (mListener != null) {
                        mListener.onScrollEnd();
                    }
                } else {
                    if (mListener != null) {
                        mListener.onScrollTop();
                    }
                }
            }

            // Unlike the horizontal check, a zero dy is not filtered out here, so both negative
            // and zero dy fall to the else branch.
            if (!canScrollVertically(dy)) {
                Log.i(TAG, "onScrolled: 不可以" + dy);
                if (dy > 0) {
                    if (mListener != null) {
                        mListener.onScrollEnd();
                    }
                } else {
                    if (mListener != null) {
                        mListener.onScrollTop();
                    }
                }
            }
        }

    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setOnAutoLoadListener(OnAutoLoadListener listener) {
        mListener = listener;
    }

    /**
     * Edge callbacks. Each one fires on every scroll event at that edge until the loading flag is
     * set.
     */
    public interface OnAutoLoadListener {

        void onScrollEnd();

        void onScrollTop();
    }


}
