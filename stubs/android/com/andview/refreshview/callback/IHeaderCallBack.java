/*
 * Stand-in for the XRefreshView library (not served here): what a pull-to-refresh header is told
 * as the user pulls, releases and the refresh runs.
 */
package com.andview.refreshview.callback;

public interface IHeaderCallBack {

    /** Pulled less than the header's height: releasing does not refresh. */
    void onStateNormal();

    /** Pulled past the header's height: releasing refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
