/*
 * Shows a home page of nearby shops: a location label, a banner, a navigation strip, a sort bar
 * and a paged shop list inside a collapsing app bar with pull-to-refresh. Loading starts in
 * initViews through onRefresh, which resets the page to 1 and calls
 * LifeHomePresenter.loadLocationShops with forceUpdate true; later pages come from loadNextPage
 * with forceUpdate false. Results arrive through showLifeInit or showShops, and both end in
 * renderShops. After the first load, renderShops replaces the list on a forced reload and
 * otherwise appends. The scroll listeners and the error callbacks share page, hasMore, loadingMore
 * and loadMoreError, and the error callbacks step page back when a non-forced request fails.
 */
package com.shop.lingsir.lingsirlife.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.ConvenientBannerUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.view.swipetoloadlayout.OnRefreshListener;
import com.solvino.market.appcommon.view.swipetoloadlayout.SwipeToLoadLayout;
import com.solvino.market.appcommon.view.swipetoloadlayout.seagoor.LxRefreshHeaderView;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.location.activity.LocationActivity;
import com.solvino.market.location.service.LocationManager;
import com.platform.data.MsgTO;
import com.platform.helper.ErrorViewHelper;
import com.platform.ui.BaseFragment;
import com.platform.ui.RetryListener;
import com.platform.ui.widget.custom.LoadMoreFooterView;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.controller.LifeSortController;
import com.shop.lingsir.lingsirlife.activity.SearchShopActivity;
import com.shop.solvino.lingsirlife.mvp.LifeHomeContract;
import com.shop.solvino.lingsirlife.mvp.LifeHomePresenter;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;
import com.shop.lingsir.lingsirlife.data.model.LifeInitDO;
import com.shop.lingsir.lingsirlife.views.EnterShopItemView;
import com.shop.lingsir.lingsirlife.views.GroupSortView;
import com.shop.lingsir.lingsirlife.views.LifeNavigationView;

import java.util.List;

public class LifeFragment extends BaseFragment<LifeHomePresenter> implements View.OnClickListener, SelectionListener, OnRefreshListener, RetryListener,
        LifeHomeContract.View2 {

    private RelativeLayout titleLayout;
    private GroupSortView sortView;
    private LifeSortController sortController;
    private TextView locationText;

    private RecyclerView shopList;
    private ConvenientBanner banner;
    private LifeNavigationView navigationView;

    private SwipeToLoadLayout swipeLayout;
    private CoordinatorLayout swipeTarget;
    private AppBarLayout appBarLayout;
    private LinearLayout topLayout;

    private BaseRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;
    protected LoadMoreFooterView loadMoreFooter;
    /**
     * Set from each result in setHasMore; loadMoreIfNeeded asks for another page only while it is
     * true.
     */
    private boolean hasMore;
    /**
     * Blocks a second next-page request while one is in flight. loadMoreIfNeeded sets it, and
     * setHasMore or a failed request clears it.
     */
    private boolean loadingMore;
    /**
     * Set when a next-page request fails while rows are shown. While it is set, the layout
     * listener stops updating the footer, and the next load-more attempt restores the footer
     * before it requests.
     */
    private boolean loadMoreError;
    /**
     * Sort keys sent with every page request; loadPage(1) resets both to empty, so a refresh drops
     * the sort chosen in the sort bar.
     */
    private String sortLeft = "";
    private String sortRight = "";
    /**
     * The 1-based page last requested. loadNextPage raises it before the request, and the error
     * callbacks lower it again, so after a failed page 3 it is back at 2 and the next attempt asks
     * for 3 again.
     */
    private int page = 1;
    private boolean initialized = true;
    /**
     * True until the first forced result or forced failure. While it is true, a forced result only
     * hides the loading view and does not clear the list.
     */
    private boolean firstLoad = true;
    /**
     * True when the last scroll moved toward the top. It is used to expand the app bar once the
     * list comes to rest on its first item.
     */
    private boolean pendingTopScroll = false;

    @Override
    public void initViews() {
        titleLayout = findView(R.id.title_layout);
        sortView = findView(R.id.classic_and_sort_view);
        locationText = findView(R.id.tv_location);

        swipeLayout = findView(R.id.swipeToLoadLayout);
        swipeTarget = findView(R.id.swipe_target);
        banner = findView(R.id.convenientBanner);
        navigationView = findView(R.id.life_navigation);
        appBarLayout = findView(R.id.appbar_layout);
        topLayout = findView(R.id.top_layout);
        shopList = findView(R.id.rv_shops);

        // The adapter and the footer are created here, before the refresh below can deliver
        // results into them.
        initRecyclerView();

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setSwipeStyle(SwipeToLoadLayout.STYLE_CLASSIC);
        swipeLayout.setRefreshHeaderView(new LxRefreshHeaderView(getContext()));
        swipeLayout.setRefreshEnabled(true);

        bindListeners();

        showLoading();
        // With no network, no request is sent and the error view is shown with this fragment as
        // RetryListener, so a retry goes through onRefresh.
        if (!DeviceUtils.getNetWork(getActivity())) {
            hideLoading();
            MsgTO msg = new MsgTO(ErrorViewHelper.CONST.ERROR_NET_REQ);
            ErrorViewHelper.showErrorView(swipeLayout, msg, this);
        } else {
            onRefresh();//自动加载
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void loadPage(int page) {
        loadPage(page, 20);
    }

    protected void loadPage(int page, int pageSize) {
        // Page 1 clears the sort keys and asks with forceUpdate true, and pages above 1 keep the
        // keys and ask with false. Zero or a negative page sends nothing.
        if (page == 1) {
            sortLeft = "";
            sortRight = "";
            presenter.loadLocationShops(page, sortLeft, sortRight, true);

        } else if (page > 1) {
            presenter.loadLocationShops(page, sortLeft, sortRight, false);
        }
    }

    public void showSortBar(LifeInitDO.AppShopClassBean appShopClass) {
        if (appShopClass != null) {
            // A new controller is made on each call, so each showLifeInit binds the sort bar again
            // with fresh data.
            sortController = new LifeSortController(sortView, getContext());
            sortController.bindData(appShopClass);
            sortController.setListener(new LifeSortController.LifeSortSelectionListener() {
                @Override
                public void onPopupShown() {
                    int top = topLayout.getTop();
                    int bottom = topLayout.getBottom();

                    // dy is the height of topLayout. Passing it to the app bar behavior as a
                    // nested pre-scroll moves the bar up by that much; for example, top 0 and
                    // bottom 360 push it up 360 pixels before the sort popup shows.
                    int dy = bottom - top;

                    CoordinatorLayout.LayoutParams lp =
                            (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    lp.getBehavior().onNestedPreScroll(swipeTarget, appBarLayout, topLayout, 0, dy, new int[]{0, 0});
                }

                @Override
                public void onSortChanged(String sortLeft, String sortRight) {
                    LifeFragment.this.sortLeft = sortLeft;
                    LifeFragment.this.sortRight = sortRight;
                    // Unlike loadPage(1), this path keeps the newly chosen sort keys and sends
                    // forceUpdate false.
                    page = 1;
                    showLoading();
                    presenter.loadLocationShops(page, LifeFragment.this.sortLeft,
                            LifeFragment.this.sortRight, false);

                    if (shopList.getChildCount() > 0) {
                        shopList.scrollToPosition(0);
                    }
                }
            });
        }
    }

    @Override
    public void showLifeInit(final LifeInitDO initDO, boolean hasMore, boolean forceUpdate) {
        hideLoading();
        showSortBar(initDO.App_Shop_Class);

        // The banner width is the device width less 30 dp; for example, 1080 px at 3x density
        // gives 1080 − 90 = 990 px.
        int deviceWidth = DeviceUtils.deviceWidth() - DeviceUtils.dp2px(30);
        ConvenientBannerUtil.showWithBottomDot(banner,
                initDO.App_Banner.items,
                deviceWidth,
                0.34848484f,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The click position indexes the banner items captured from initDO, and
                        // that item's linkedUrl is handed to the Router.
                        Router.execute(getContext(), initDO.App_Banner.items.get(position).linkedUrl, new RouterUrlHandler());
                    }
                },
                ImageView.ScaleType.FIT_XY);

        navigationView.populate(initDO.App_Navigation.items);
        // The first shop list goes through the same path as later pages, carrying the hasMore and
        // forceUpdate values given to this callback.
        renderShops(initDO.App_Shop_List.items, forceUpdate, hasMore);
    }

    @Override
    public void showAddress(String address) {
        // A null or empty address shows a fixed fallback text instead of leaving the label blank.
        if (!TextUtils.isEmpty(address)) {
            TextViewUtil.setTextOrEmpty(locationText, address);
        } else {
            TextViewUtil.setTextOrEmpty(locationText, "定位失败");
        }
    }

    @Override
    public void showShops(List<EnterShopInfoDO> shops, boolean hasMore, boolean forceUpdate) {
        hideLoading();
        renderShops(shops, forceUpdate, hasMore);
    }

    /**
     * Also releases loadingMore, so the next scroll to the end may request again, and sets the
     * footer state from hasMore.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loadingMore = false;
        loadMoreFooter.setFooterState(hasMore);
    }

    @Override
    public void showStatus(boolean isEmpty, MsgTO msg) {
        if (isEmpty) {
            ErrorViewHelper.showErrorView(swipeLayout, msg, this);
        } else {
            ErrorViewHelper.restoreTargetView(swipeLayout, swipeTarget);
        }
    }

    public void bindListeners() {
        findView(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchShopActivity.start(getContext());
            }
        });
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), LocationActivity.class);
                intent.putExtra("fromAction", "DISPATCH");
                startActivityForResult(intent, 1);
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded at offset 0.
                // Any collapse gives a negative offset and turns it off, so a downward drag
                // scrolls the content instead of starting a refresh.
                if (verticalOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });

        shopList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                LogUtil.e("====dy=", dy + "");
                // Only the direction of the latest scroll step is kept; any step down or sideways
                // clears the flag.
                if (dy < 0) {
                    pendingTopScroll = true;
                } else {
                    pendingTopScroll = false;
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView rv, int state) {
                super.onScrollStateChanged(rv, state);
                LogUtil.e("====dy=state", state + "");
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    // When the list stops after an upward scroll with item 0 fully visible, the
                    // app bar expands with animation, and the flag is reset so this happens once
                    // per stop.
                    if (pendingTopScroll
                            && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        appBarLayout.setExpanded(true, true);
                        pendingTopScroll = false;
                    }
                }
            }
        });

    }

    @Override
    public void onRetry(int retryType) {
        // A retry reloads from page 1, the same as pull-to-refresh.
        onRefresh();
    }


    public void renderShops(List shops, boolean forceUpdate, boolean hasMore) {
        boolean showNewInfo = false;//是否加载新的一个分组

        // On the first load, a forced result only hides the loading view. Later forced results
        // stop the refresh spinner and clear a non-empty list, setting showNewInfo so the new
        // items replace the old ones.
        if (forceUpdate) {
            if (firstLoad) {
                hideLoading();
                firstLoad = false;
            } else {
                hideRefresh();
                if (!adapter.isEmpty()) {
                    adapter.clearItems();
                    showNewInfo = true;
                }
            }
            ErrorViewHelper.restoreTargetView(swipeLayout, swipeTarget);
        }

        // hasMore is stored and loadingMore released for every result, forced or not.
        if (loadMoreFooter != null) {
            setHasMore(hasMore);
        }

        // An empty page that is not forced adds nothing. An empty forced result refreshes the
        // cleared adapter and runs checkEmpty.
        if (shops == null || shops.isEmpty()) {
            if (forceUpdate) {
                if (showNewInfo) {
                    adapter.refresh();
                }
                checkEmpty();
            }
        } else {

            if (!(swipeLayout.getTargetView() instanceof RecyclerView)) {
                swipeLayout.setTargetView(swipeTarget);
            }

            //每次showNewInfo传来的shop都是新的一页数据
            if (showNewInfo) {
                adapter.setItems(shops);
            } else {

                // Appended rows are announced as a range inserted at the old count; for example,
                // 20 rows followed by 20 more gives an insert at 20 of size 20.
                int countPre = adapter.countItems();
                adapter.addAll(shops);
                adapter.notifyItemRangeInserted(countPre, shops.size());
            }
        }
    }

    private boolean canScrollDown() {
        // True when the list is scrolled away from its top or can still scroll down, meaning its
        // content is taller than the view.
        return shopList.computeVerticalScrollOffset() > 0 ||
                shopList.canScrollVertically(1);
    }

    private void loadMoreIfNeeded() {

        // A request is made only when the list cannot scroll further down, more pages exist and no
        // request is in flight.
        if (!shopList.canScrollVertically(1) && hasMore && !loadingMore) {
            loadingMore = true;
            // After a failed page, the footer is switched back from its error state before the
            // retry.
            if (loadMoreError) {
                loadMoreFooter.showFooterState();
                loadMoreError = false;
            }
            loadNextPage();
        }
    }

    protected void initRecyclerView() {
        adapter = new RecyclerEntryAdapter<>(EnterShopItemView.class);
        layoutManager = new LinearLayoutManager(getContext());
        shopList.setAdapter(adapter);
        shopList.setLayoutManager(layoutManager);
        // The footer is attached by casting the adapter to HeaderRecyclerAdapter, so the adapter
        // made above has to be one.
        loadMoreFooter = new LoadMoreFooterView(getContext());
        ((HeaderRecyclerAdapter) adapter).setLoadMoreView(loadMoreFooter);
        shopList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //newState
                //0（SCROLL_STATE_IDLE）：RecyclerView 是静止或者滚动停止
                //1（SCROLL_STATE_DRAGGING）：RecyclerView 被拖动
                //2（SCROLL_STATE_SETTLING）：RecyclerView 在设置的过程中
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The next page is checked only when scrolling comes to rest, not on every
                        // scroll step.
                        loadMoreIfNeeded();
                        break;
                }

            }
        });

        shopList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // On each layout with the list's top at or above 0 and no load error, the footer
                // update is posted again after any pending one is removed, so only the last one
                // runs. The footer shows only when the list can scroll, and a scrollable list also
                // gets a load-more check.
                if (top <= 0 && !loadMoreError) {
                    v.removeCallbacks(updateLoadMore);
                    v.post(updateLoadMore);
                    if (canScrollDown()) {
                        loadMoreIfNeeded();
                    }
                }
            }

            Runnable updateLoadMore = new Runnable() {
                @Override
                public void run() {
                    ((HeaderRecyclerAdapter) adapter).setLoadMoreVisible(canScrollDown());
                }
            };
        });
    }

    public void loadNextPage() {
        // page is raised before the request; onHttpError and onHttpFailed lower it again if that
        // request fails.
        page++;
        loadPage(page);
    }

    protected void checkEmpty() {
        // showEmptyView is called only when the adapter reports no items.
        if (adapter.getItemCount() <= 0) {
            showEmptyView();
        }
    }

    private void showEmptyView() {

    }


    @Override
    public int getLayoutID() {
        return R.layout.ls_life_fragment_life;
    }

    @Override
    public void initDataBundle(Bundle data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled; that is the location picker
        // opened from the location label.
        if (resultCode != Activity.RESULT_OK || requestCode != 1)
            return;
        String lng = data.getStringExtra("lng");
        String lat = data.getStringExtra("lat");
        String address = data.getStringExtra("address");
        String provinceStr = data.getStringExtra("province");
        String cityNameStr = data.getStringExtra("cityName");
        String cityCodeStr = data.getStringExtra("cityCode");
        LocationManager.getInstance().setManualLocation(provinceStr, cityNameStr, cityCodeStr, address,
                lat, lng);//始终把点击返回的地址缓存起来
    }


    @Override
    public void setPresenter() {
        presenter = new LifeHomePresenter(getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void hideRefresh() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * 错误处理
     */
    @Override
    public void onHttpError(MsgTO msg, boolean forceUpdate) {
        super.onHttpError(msg, forceUpdate);
        hideLoading();
        // A forced failure ends the loading view and the refresh spinner and clears firstLoad.
        if (forceUpdate) {
            finishLoading();
        }
        int itemCount = adapter.getDataSize();
        // The first case, a forced request with nothing shown, puts the error view in place of the
        // list. The second, a next-page failure with rows shown, puts the error in the footer,
        // releases loadingMore and steps page back so the same page is asked again. In any other
        // case, a non-null msg goes to the presenter's error-code display.
        if (forceUpdate && itemCount <= 0) {
            ErrorViewHelper.showErrorView(swipeLayout, msg, this);
        } else if (!forceUpdate && itemCount > 0) {
            loadMoreFooter.setLoadError(ErrorViewHelper.getErrorTextResId(msg.msgType));
            loadMoreError = true;//加载更多失败
            loadingMore = false;
            page--;
        } else if (msg != null) {
            presenter.showErrorCode(msg.msgType);
        }
    }

    /**
     * 错误处理
     */
    @Override
    public void onHttpFailed(boolean forceUpdate, String code) {
        super.onHttpFailed(forceUpdate, code);
        hideLoading();
        if (forceUpdate) {
            finishLoading();
        } else if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    private void finishLoading() {
        hideLoading();

        hideRefresh();

        if (firstLoad) {
            firstLoad = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner stops turning while the fragment is paused, and onResume starts it again, so
        // it only turns while the fragment is in the foreground.
        if (banner.isTurning()) {
            banner.stopTurning();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh, retry and the first load all come here, and loadPage(1) also clears the
        // sort keys.
        page = 1;
        loadPage(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!banner.isTurning()) {
            banner.startTurning(5000);//5s自动翻页
        }
    }

    @Override
    public void onSelectionChanged(Object entry, boolean isSelected, Intent intent) {
    }
}
