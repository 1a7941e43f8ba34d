/*
 * Stand-in for the XRefreshView library (not served here): what a load-more footer is told as
 * the content is pulled up past its end and more items load.
 */
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

public interface IFooterCallBack {

    /** Loading more waits for the user: the footer may offer a tap that starts it. */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    void onStateReady();

    void onStateRefreshing();

    void onReleaseToLoadMore();

    /** hideFooter: whether the footer hides now that loading has ended. */
    void onStateFinish(boolean hideFooter);

    /** Everything has loaded; no more to come. */
    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
