/*
 * Shows and hides an ErrorView in two ways. For a plain view, it inserts or reveals an ErrorView
 * sibling at the view's position and hides the view. For a SwipeToLoadLayout, it swaps the
 * layout's target view. Lookup walks the parent's children, so showErrorViewFor and
 * restoreContentView must be given views under the same parent. Only one error code has its own
 * message; every other code maps to a generic one.
 */
package com.platform.helper;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.view.swipetoloadlayout.SwipeToLoadLayout;
import com.platform.data.MsgTO;
import com.platform.ui.RetryListener;
import com.platform.ui.widget.ErrorView;

public class ErrorViewHelper {

    public static interface CONST {
        //网络请求错误
        public static final int ERROR_NET_REQ = -14;
    }

    /**
     * Only ERROR_NET_REQ (-14) gets the network message; any other code, including 0, falls back
     * to x_error_program.
     */
    public static int getErrorTextResId(int errorCode) {
        int resId = R.string.x_error_program;
        switch (errorCode) {
            case CONST.ERROR_NET_REQ:
                resId = R.string.x_error_net_req;
                break;
        }
        return resId;
    }

    public static View findErrorView(ViewGroup parent) {
        if (parent != null) {
            // Scans from the last child to the first, so the most recently added ErrorView is
            // found first; with no children the start index is -1 and the loop is skipped.
            int firstChildIndex = parent.getChildCount() - 1;
            int lastChildIndex = 0;

            if (firstChildIndex >= lastChildIndex) {
                for (int t = firstChildIndex; t >= lastChildIndex; --t) {
                    View view = parent.getChildAt(t);
                    if (view instanceof ErrorView) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    private static ErrorView createErrorView(Context context, MsgTO errorEntry,
                                             RetryListener reloadListener) {
        ErrorView view = new ErrorView(context);
        view.setReloadListener(reloadListener);
        view.showEntry(errorEntry);
        return view;
    }

    /**
     * 当重新尝试加载,并且查询返回信息后调用该接口,
     * <p>当且仅当设置http错误情况下才会,连续发现异常页面,
     * 其他情况下不会连续发现</p>
     *
     * @param view
     */
    public static void restoreContentView(View view) {
        if (view != null) {
            // A null parent reaches findErrorView, which returns null, so nothing changes.
            View errorView = findErrorView((ViewGroup) view.getParent());
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示错误页面
     *
     * @param view
     */
    public static void showErrorViewFor(View view, MsgTO errorEntry, RetryListener reloadListener) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            View errorView = findErrorView(parent);
            // A found ErrorView is only made visible again; it keeps its earlier entry and
            // listener rather than taking the new arguments.
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                // Inserting at the view's own index with its layout params puts the ErrorView in
                // the same slot and moves the view one position later.
                parent.addView(createErrorView(view.getContext(), errorEntry, reloadListener), parent.indexOfChild(view), view
                        .getLayoutParams());
            }

            view.setVisibility(View.GONE);
        }
    }


    /**
     * 错误页面时恢复target view
     */
    public static void restoreTargetView(SwipeToLoadLayout parent, CoordinatorLayout view) {

        // Only an ErrorView target is replaced, so calling this after a normal load leaves the
        // current target alone.
        if (parent.getTargetView() instanceof ErrorView) {
            parent.setTargetView(view);
        }
    }

    /**
     * 错误页面时恢复target view
     */
    public static void restoreTargetScroll(SwipeToLoadLayout parent, ScrollView view) {

        if (parent.getTargetView() instanceof ErrorView) {
            parent.setTargetView(view);
        }
    }

    public static void showErrorView(SwipeToLoadLayout parent, MsgTO entry, RetryListener listener) {
        // An existing ErrorView target is reused and updated with the new entry and listener,
        // unlike the reuse in showErrorViewFor.
        if (!(parent.getTargetView() instanceof ErrorView)) {
            parent.setTargetView(createErrorView(parent.getContext(), entry, listener));
        } else {
            ((ErrorView) parent.getTargetView()).showEntry(entry);
            ((ErrorView) parent.getTargetView()).setReloadListener(listener);
        }
    }

}
