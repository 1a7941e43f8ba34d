/*
 * Base for fragments that show a paged list inside a CoordinatorLayout wrapped by a
 * SwipeToLoadLayout, handling pull to refresh, load-more at the bottom, and empty and error views.
 * Subclasses implement loadPageData and report back through showList, onHttpError or onHttpFailed.
 * The scroll and layout listeners share page, hasMore, isLoading and loadFailed with those
 * callbacks. A request starts only when none is in flight, and page is stepped back after a failed
 * load-more so the same page is requested again. firstLoad separates the initial full-screen
 * progress from later pull-to-refresh animations.
 */
package com.solvino.lingsirmarket.activity.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.platform.mvp.BasePresenter;
import com.platform.ui.BaseFragment;
import com.platform.ui.RetryListener;
import com.platform.ui.widget.custom.LoadMoreFooterView;

import java.util.List;

public abstract class BaseNestedFragment<T extends BasePresenter> extends BaseFragment<T>
        implements OnRefreshListener, RetryListener {

    protected RecyclerView recyclerView;
    protected CoordinatorLayout coordinatorLayout;
    protected AppBarLayout appBarLayout;
    protected SwipeToLoadLayout swipeLayout;
    protected LoadMoreFooterView footerView;
    protected BaseRecyclerAdapter adapter;
    /**
     * True from the start of a load-more request until setHasMore, onHttpError or onHttpFailed
     * releases it; it blocks duplicate requests.
     */
    private boolean isLoading;
    /**
     * Set when a load-more failed and the footer shows an error. It pauses the layout-driven
     * check, and the next attempt resets the footer.
     */
    private boolean loadFailed;

    /**
     * One-based page index; onRefresh resets it to 1 and loadNextPage increments it.
     */
    private int page = 1;
    private boolean hasMore = true;
    private boolean refreshable = true;
    /**
     * True until the first result or error arrives, so that result ends the initial progress
     * instead of a refresh animation.
     */
    private boolean firstLoad = true;

    private boolean isContentScrollable() {
        // True when the list has been scrolled at all or can still scroll down, meaning the
        // content is taller than the view.
        return recyclerView.computeVerticalScrollOffset() > 0 || recyclerView.canScrollVertically(1);
    }

    private void tryLoadMore() {
        // Requests the next page only at the bottom of the list, when more pages remain and no
        // request is in flight.
        if (!recyclerView.canScrollVertically(1) && hasMore && !isLoading) {
            isLoading = true;
            // After a failed load-more, the footer is set back to its normal state before trying
            // again.
            if (loadFailed) {
                footerView.showFooterState();
                loadFailed = false;
            }
            loadNextPage();
        }
    }

    private void removeLoadingProgress() {
        swipeLayout.removeProgress();
        // Refresh stays disabled while the first load runs and is turned back on here unless
        // refreshable is false.
        if (refreshable)
            swipeLayout.setRefreshEnabled(true);
    }

    private void stopLoadingProgress() {
        swipeLayout.stopProgress();
        if (refreshable)
            swipeLayout.setRefreshEnabled(true);
    }

    private void stopRefreshing() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    private void finishLoading() {
        // Ends whichever indicator is active: the initial progress on the first load, otherwise
        // the pull-to-refresh animation.
        if (firstLoad) {
            stopLoadingProgress();
            firstLoad = false;
        } else {
            stopRefreshing();
        }
    }

    @Override
    public void initViews() {
        setupRecyclerView(true, true);
    }

    public void loadPage(int pageIndex) {
        // Page size is fixed at 20, and the page index is passed in the currentPosition parameter.
        loadPageData(pageIndex, 20);
    }

    protected abstract void loadPageData(int currentPosition, int pageSize);

    public void setupRecyclerView(Boolean forceRefresh, boolean enableLoadMore) {
        this.coordinatorLayout = ((CoordinatorLayout) findView(R.id.swipe_target));
        this.swipeLayout = ((SwipeToLoadLayout) findView(R.id.swipeToLoadLayout));
        // Without both layouts, nothing is wired and no load starts.
        if (this.coordinatorLayout == null || this.swipeLayout == null) {
            return;
        }
        this.swipeLayout.setOnRefreshListener(this);
        this.swipeLayout.setSwipeStyle(SwipeToLoadLayout.STYLE_CLASSIC);
        swipeLayout.setRefreshHeaderView(new LxRefreshHeaderView(getContext()));
        // This hook runs before the adapter check, so a subclass can prepare its views or adapter
        // here.
        onLayoutReady();
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            if (adapter instanceof HeaderRecyclerAdapter) {
                final HeaderRecyclerAdapter headerAdapter = (HeaderRecyclerAdapter) adapter;
                // Load-more needs a HeaderRecyclerAdapter to hold the footer; other adapters get
                // refresh only.
                if (enableLoadMore) {
                    if (footerView == null)
                        footerView = new LoadMoreFooterView(getContext());
                    headerAdapter.setLoadMoreView(footerView);

                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                tryLoadMore();
                            }
                        }
                    });
                    recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        Runnable updateLoadMore = new Runnable() {
                            @Override
                            public void run() {
                                // The footer shows when no pages remain or the list scrolls, so a
                                // short list that fits the screen and still has pages hides it.
                                headerAdapter.setLoadMoreVisible(!hasMore || isContentScrollable());
                            }
                        };

                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // Skipped after a load-more failure so the error footer stays.
                            // Removing the pending runnable first keeps only one update queued at
                            // a time.
                            if ((top <= 0) && !loadFailed) {
                                v.removeCallbacks(updateLoadMore);
                                v.post(updateLoadMore);
                                if (isContentScrollable()) {
                                    tryLoadMore();
                                }
                            }
                        }
                    });
                }
                onAdapterAttached();
            }
            // Full-screen progress is shown with refresh disabled until finishLoading or showList
            // ends the first load.
            this.swipeLayout.loadingProgress();
            this.swipeLayout.setRefreshEnabled(false);
            if (forceRefresh) {
                onRefresh();
            }
        }
    }

    public void showList(List data, boolean isNew, boolean hasMore) {
        boolean hasData = false;
        // isNew marks a refresh result. The first one removes the progress; a later one stops the
        // refresh animation and clears old items, recording that in hasData.
        if (isNew) {
            if (firstLoad) {
                removeLoadingProgress();
                firstLoad = false;
            } else {
                stopRefreshing();
                if (!adapter.isEmpty()) {
                    adapter.clearItems();
                    hasData = true;
                }
            }
        }
        // setHasMore also clears isLoading, but it is called only when the footer exists.
        if (footerView != null) {
            setHasMore(hasMore);
        }
        if (data == null || data.isEmpty()) {
            // An empty load-more page changes nothing. An empty refresh redraws the cleared list
            // and may show the empty view.
            if (!isNew) {
                return;
            }
            if (hasData) {
                adapter.refresh();
            }
            showEmptyIfNeeded();
        } else {
            // Makes the coordinator the swipe target again when another view currently holds that
            // place.
            if (!(swipeLayout.getTargetView() instanceof CoordinatorLayout))
                swipeLayout.setTargetView(coordinatorLayout);
            // A refresh that cleared old items replaces them. Otherwise items are appended and
            // only the new range is notified; for example, 20 items plus 20 new ones notifies
            // positions 20 to 39.
            if (hasData) {
                adapter.setItems(data);
            } else {
                int start = adapter.countItems();
                adapter.addAll(data);
                adapter.notifyItemRangeInserted(start, data.size());
            }
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        isLoading = false;
        footerView.setFooterState(hasMore);
    }

    /**
     * 判断列表是否为空
     */
    protected void showEmptyIfNeeded() {
        if (adapter.getItemCount() <= 0) {
            onEmpty();
        }
    }

    /**
     * 加载错误的时候点击重试
     */
    @Override
    public void onRetry(int requestCode) {
        // Puts the list back as the target, then reloads page 1 with the loading view shown.
        swipeLayout.setTargetView(coordinatorLayout);
        showLoading();
        onRefresh();
    }

    public void setPage(int page) {
        this.page = page;
    }

    protected void onAdapterAttached() {

    }

    protected void onLayoutReady() {

    }

    protected void onEmpty() {

    }

    public void loadNextPage() {
        page++;
        loadPage(page);
    }

    @Override
    public void onHttpError(MsgTO mgTO, boolean isRefresh) {
        if (isRefresh) {
            finishLoading();
        }
        // There are three cases. A failed refresh with no data shows the error view with retry. A
        // failed load-more over existing data shows the footer error and steps page back, for
        // example from 3 to 2, so the next attempt asks for 3 again. Anything else goes to the
        // presenter as an error code.
        int size = adapter.getDataSize();
        if (isRefresh && size <= 0) {
            ErrorViewHelper.showErrorView(swipeLayout, mgTO, this);
        } else if (!isRefresh && size > 0) {
            int id = ErrorViewHelper.getErrorTextResId(mgTO.msgType);
            footerView.setLoadError(id);
            loadFailed = true;
            isLoading = false;
            page--;
        } else if (mgTO != null) {
            presenter.showErrorCode(mgTO.msgType);
        }
    }

    @Override
    public void onHttpFailed(boolean isRefresh, String msg) {
        // No error view is shown here: a refresh only ends its indicator, and a load-more frees
        // isLoading and steps page back.
        if (isRefresh) {
            finishLoading();
        } else {
            isLoading = false;
            page--;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage(page);
    }
}
