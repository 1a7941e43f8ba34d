/*
 * Base activity for a pull-to-refresh list with paged loading. Subclasses supply the adapter in
 * initAdapter and fetch pages in loadData, then report back through showData, onHttpError or
 * onHttpFailed. setupViews wires the swipe layout and RecyclerView, shows an initial spinner and
 * by default calls onRefresh, which requests page 1. Scroll-idle and layout events call
 * checkLoadMore, which asks for the next page when the list is at its end and more data exists.
 * The page counter and the loadingMore, hasMore, loadFailed and firstLoad flags are shared by
 * these paths and decide whether a result replaces items, appends them or shows an error.
 */
package com.platform.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.view.swipetoloadlayout.OnRefreshListener;
import com.solvino.market.appcommon.view.swipetoloadlayout.SwipeToLoadLayout;
import com.solvino.market.appcommon.view.swipetoloadlayout.seagoor.LxRefreshHeaderView;
import com.platform.data.MsgTO;
import com.platform.helper.ErrorViewHelper;
import com.platform.mvp.BaseContract;
import com.platform.ui.widget.custom.LoadMoreFooterView;

import java.util.List;

public abstract class BaseSwipeRefreshActivity<T extends BaseContract.BaseView> extends BaseFragmentActivity<T> implements OnRefreshListener, RetryListener {
    protected SwipeToLoadLayout swipeLayout;
    protected RecyclerView recyclerView;
    protected BaseRecyclerAdapter adapter;
    protected LoadMoreFooterView footerView;
    /**
     * Set while a next-page request is pending, so repeated scroll and layout events do not
     * request the same page twice; cleared by setHasMore and by both failure handlers.
     */
    private boolean loadingMore;
    /**
     * Starts false, so no next page is requested until showData or setHasMore reports that more
     * data exists.
     */
    private boolean hasMore;
    /**
     * Number of the last page requested: 1 after a refresh, raised before each next-page request
     * and lowered again when that request fails.
     */
    private int page = 1;
    /**
     * Set in the constructor and not changed in this class, so removing the first-load progress
     * re-enables pull-to-refresh.
     */
    private boolean keepRefreshEnabled;
    /**
     * True after a next-page error; it pauses the layout check and makes checkLoadMore restore the
     * footer before retrying.
     */
    private boolean loadFailed;
    /**
     * True until the first response arrives; decides whether a response removes the initial
     * progress view or stops the pull-to-refresh indicator.
     */
    private boolean firstLoad = true;

    public BaseSwipeRefreshActivity() {
        keepRefreshEnabled = true;
    }


    /**
     * Fetches one page; loadPage passes the page number and a fixed size of 20, so page 3 gives
     * loadData(3, 20).
     */
    protected abstract void loadData(int pStart, int pRows);


    /**
     * True when the list is scrolled down from the top or has content below the visible area;
     * false for a short list that fits on screen.
     */
    private boolean isScrollable() {
        return recyclerView.computeVerticalScrollOffset() > 0 || recyclerView.canScrollVertically(1);
    }


    /**
     * Requests the next page only when the list cannot scroll further down, more data is available
     * and no request is pending. After a failed page it first puts the footer back from its error
     * state and clears loadFailed.
     */
    private void checkLoadMore() {
        if (!recyclerView.canScrollVertically(1) && hasMore && !loadingMore) {
            loadingMore = true;
            if (loadFailed) {
                footerView.showFooterState();
                loadFailed = false;
            }
            loadNextPage();
        }
    }

    private void stopRefreshing() {
        if (swipeLayout.isRefreshing()) swipeLayout.setRefreshing(false);
    }

    /**
     * Ends the loading UI after a failed refresh: on the first load it removes the initial
     * progress view, otherwise it stops the pull-to-refresh indicator.
     */
    private void finishLoading() {
        if (firstLoad) {
            removeLoadingProgress();
            firstLoad = false;
        } else {
            stopRefreshing();
        }
    }


    /**
     * Returns without doing anything if the layout lacks either the swipe_target or the
     * swipeToLoadLayout view. initAdapter must assign adapter; if adapter stays null, no progress
     * is shown and no load starts. Listeners are added, not replaced, on each call. refreshNow is
     * unboxed, so it must not be null.
     */
    public void setupViews(final Boolean refreshNow, boolean loadMore) {
        recyclerView = (RecyclerView) this.findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) this.findViewById(R.id.swipeToLoadLayout);
        if (recyclerView == null || swipeLayout == null) {
            return;
        }

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setSwipeStyle(SwipeToLoadLayout.STYLE_CLASSIC);
        swipeLayout.setRefreshHeaderView(new LxRefreshHeaderView(BaseSwipeRefreshActivity.this));

        initAdapter();
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            // The footer is attached through HeaderRecyclerAdapter, so load-more needs that type.
            // Otherwise footerView stays null and showData skips setHasMore.
            if (adapter instanceof HeaderRecyclerAdapter) {
                final HeaderRecyclerAdapter headerAdapter = (HeaderRecyclerAdapter) adapter;
                if (loadMore) {
                    footerView = new LoadMoreFooterView(BaseSwipeRefreshActivity.this);
                    headerAdapter.setLoadMoreView(footerView);

                    // Checks for a next page whenever scrolling comes to rest.
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                checkLoadMore();
                            }
                        }
                    });

                    // When the list is laid out at the top, refresh the footer visibility and
                    // load the next page if the content does not fill the screen.
                    recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        // Runs after layout so the scroll measurements are current; shows the
                        // load-more footer only when the list scrolls.
                        Runnable postLayoutCheck = new Runnable() {
                            @Override
                            public void run() {
                                headerAdapter.setLoadMoreVisible(isScrollable());
                            }
                        };

                        @Override
                        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // Skips the check when the list is laid out below its parent's top or
                            // while a next-page error is showing, so layout alone does not
                            // re-request a failed page.
                            if (top > 0 || loadFailed) {
                                return;
                            }
                            // Removing the pending runnable before posting keeps at most one
                            // visibility check queued during a burst of layout changes.
                            view.removeCallbacks(postLayoutCheck);
                            view.post(postLayoutCheck);
                            // With isScrollable true, checkLoadMore goes on only when the list is
                            // scrolled down and has reached its end, because it also requires that
                            // no further downward scroll is possible.
                            if (isScrollable()) {
                                checkLoadMore();
                            }
                        }
                    });
                }

                onAdapterReady();
            }
            // Pull-to-refresh stays disabled under the initial progress view until the first
            // response ends it through showData or finishLoading.
            swipeLayout.loadingProgress();
            swipeLayout.setRefreshEnabled(false);
            if (refreshNow) {
                onRefresh();
            }
        }
    }


    /**
     * Applies one page of results. A refresh after the first load clears a non-empty adapter and
     * marks the result as a replacement; the first refresh only removes the initial progress. When
     * a footer exists, pHasMore updates it and the load-more gate.
     */
    public void showData(List pData, boolean pRefresh, boolean pHasMore) {
        boolean replace = false;
        if (pRefresh) {
            if (firstLoad) {
                removeLoadingProgress();
                firstLoad = false;
            } else {
                stopRefreshing();
                if (!adapter.isEmpty()) {
                    adapter.clearItems();
                    replace = true;
                }
            }
        }

        if (footerView != null) {
            setHasMore(pHasMore);
        }

        List data = pData;
        if (data != null && !data.isEmpty()) {
            // Restores the list as the swipe target when the target is some other view.
            if (!(swipeLayout.getTargetView() instanceof RecyclerView)) {
                swipeLayout.setTargetView(recyclerView);
            }

            if (replace) {
                adapter.setItems(pData);
            } else {
                // Appending reports only the new range: with 20 items shown and 20 received,
                // positions 20 to 39 are reported as inserted.
                int position = adapter.countItems();
                adapter.addAll(pData);
                adapter.notifyItemRangeInserted(position, data.size());
            }
        } else if (pRefresh) {
            if (replace) {
                adapter.refresh();
            }

            checkEmpty();
        }
    }


    /**
     * Called from the error view: puts the list back as the swipe target, shows progress and
     * reloads from page 1.
     */
    @Override
    public void onRetry(int pIrequestcode) {
        swipeLayout.setTargetView(recyclerView);
        showProgress();
        onRefresh();
    }


    /**
     * Also ends the pending next-page request. It needs footerView, which exists only when
     * load-more was set up.
     */
    public void setHasMore(boolean pHasmore) {
        hasMore = pHasmore;
        loadingMore = false;
        footerView.setFooterState(pHasmore);
    }


    public void setRefreshEnabled(boolean enabled) {
        swipeLayout.setRefreshEnabled(enabled);
    }


    public void loadPage(int pPage) {
        loadData(pPage, 20);
    }


    @Override
    public void initViews() {
        setupViews(Boolean.valueOf(true), true);
    }

    protected void onAdapterReady() {
    }


    protected void onEmpty() {
    }


    /**
     * Runs after every empty refresh result; onEmpty fires when the adapter holds zero items.
     */
    protected void checkEmpty() {
        if (adapter.getDataSize() <= 0) {
            onEmpty();
        }
    }

    protected abstract void initAdapter();

    /**
     * Used for the first response that carries data; removes the initial progress view and
     * re-enables pull-to-refresh.
     */
    protected void removeLoadingProgress() {
        swipeLayout.removeProgress();
        if (keepRefreshEnabled) swipeLayout.setRefreshEnabled(true);
    }

    /**
     * Advances the counter before loading, so failure handlers must step it back. If page 3 fails,
     * page returns to 2 and the next check asks for 3 again.
     */
    public void loadNextPage() {
        page++;
        loadPage(page);
    }


    /**
     * A failed refresh with an empty list shows the error view, with this activity as its
     * RetryListener. A failed next page with items shown puts the error text in the footer and
     * rolls the page back. In other cases the message type goes to the presenter when a result
     * exists.
     */
    @Override
    public void onHttpError(MsgTO result, boolean refresh) {
        if (refresh) finishLoading();


        int dataSize = adapter.countItems();
        if (refresh && dataSize <= 0) {
            ErrorViewHelper.showErrorView(swipeLayout, result, this);
        } else if (!refresh && dataSize > 0) {
            footerView.setLoadError(ErrorViewHelper.getErrorTextResId(result.msgType));
            loadFailed = true;
            loadingMore = false;
            // the failed page will be requested again
            page--;
        } else if (result != null) {

            presenter.showErrorCode(result.msgType);
        }
    }


    /**
     * Unlike onHttpError, a failed next page only clears loadingMore and rolls the page back; it
     * does not set loadFailed, so the footer keeps its state and the layout check stays active.
     */
    @Override
    public void onHttpFailed(boolean refresh, String errorCode) {
        if (refresh) {
            finishLoading();
        } else if (loadingMore) {
            loadingMore = false;
            // the failed page will be requested again
            page--;
        }
    }


    /**
     * Restarts paging at page 1, calling loadData(1, 20).
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadPage(page);
    }
}
