/*
 * Shows a shop's market page: a header, a class and sort filter, a two-column goods grid that
 * loads more pages, a cart badge, pull-to-refresh and error views. loadData and onRefresh call
 * presenter.loadMarketInit, and showMarketInit then fills the header, the filters and the first
 * page of goods. Changing the filter or reaching the bottom calls presenter.loadGoods(classId,
 * sortCode, page), and the goods come back through showGoodsPage into showGoods. The fields page,
 * hasNextPage, loadingMore, footerError and firstLoad are shared by these paths, and onHttpError
 * moves page back when a later page fails. A classId passed in the bundle preselects that class
 * one time after the filters arrive.
 */
package com.solvino.lingsirmarket.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.activity.SolvinoMarketActivity;
import com.solvino.lingsirmarket.adapter.GoodListAdapter;
import com.solvino.lingsirmarket.presenter.MarketInitContract;
import com.solvino.lingsirmarket.presenter.MarketInitPresenter;
import com.solvino.lingsirmarket.data.model.GoodDO;
import com.solvino.lingsirmarket.data.model.MarketInitDO;
import com.solvino.lingsirmarket.views.GoodItemView;
import com.solvino.lingsirmarket.views.market.MarketHeadView;
import com.solvino.market.appcommon.model.ClassicAndSortDO;
import com.solvino.market.appcommon.model.SelectorDO;
import com.solvino.market.appcommon.model.SelectorItemDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.view.ClassicAndSortView;
import com.solvino.market.appcommon.view.swipetoloadlayout.OnRefreshListener;
import com.solvino.market.appcommon.view.swipetoloadlayout.SwipeToLoadLayout;
import com.solvino.market.appcommon.view.swipetoloadlayout.seagoor.LxRefreshHeaderView;
import com.platform.data.EmptyDO;
import com.platform.data.MsgTO;
import com.platform.helper.ErrorViewHelper;
import com.platform.ui.BaseFragment;
import com.platform.ui.RetryListener;
import com.platform.ui.widget.EmptyView;
import com.platform.ui.widget.ErrorView;
import com.platform.ui.widget.custom.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class MarketFragment extends BaseFragment<MarketInitPresenter> implements View.OnClickListener, MarketInitContract.View2, OnRefreshListener {

    /**
     * Shop id that getLocationCode returns; read from the "shopId" bundle key.
     */
    @BundleField
    private String shopId = "";

    private View cartLayout;
    private TextView cartCountView;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView goodsRecycler;
    private MarketHeadView headView;
    private AppBarLayout appBarLayout;
    private ClassicAndSortView sortView;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout topLayout;
    private EmptyView emptyView;

    private GoodListAdapter goodAdapter;

    /**
     * Paging flags: hasNextPage and loadingMore gate tryLoadMore, and footerError keeps the footer
     * in its error state until the next attempt clears it.
     */
    private boolean hasNextPage;
    private boolean loadingMore;
    private boolean footerError;
    /**
     * True until the first goods page or the first refresh-type error has been handled; while
     * true, showGoods appends rather than clearing, and handleRefreshState hides progress rather
     * than the swipe spinner.
     */
    private boolean firstLoad = true;

    /**
     * Number of the last page requested; it goes up before each next-page request and back down
     * when that request fails.
     */
    private int page = 1;
    private String classId = "";
    private String sortCode = "";

    private boolean scrolledUp = false;
    /**
     * Set only when the bundle holds a non-empty classId, and cleared the first time the filters
     * are populated, so the preselection happens once.
     */
    private boolean pendingClassSelect = false;
    private LoadMoreFooterView footerView;
    private GridLayoutManager layoutManager;
    private RelativeLayout viewParent;

    private SelectionListener goodItemListener = new SelectionListener() {

        @Override
        public void onSelectionChanged(Object paramObject, boolean paramBoolean, Intent paramIntent) {
            // Only picture taps on a GoodDO open the product page, using the item's innerCode;
            // other items and actions are ignored.
            if (paramObject instanceof GoodDO) {
                String action = paramIntent.getStringExtra(GoodItemView.ACTION);
                if (GoodItemView.CLICK_PIC.equals(action)) {
                    Router.execute(MarketFragment.this.getContext(), "solvino://page/product?itemId=" + ((GoodDO) paramObject).innerCode, null);
                }
            }
        }
    };



    private ClassicAndSortView.OnClassicAndSortViewClickListener classicClickListener = new ClassicAndSortView.OnClassicAndSortViewClickListener() {
        @Override
        public void onClickTitle(int i) {
            // The title toggles the filter popup, and the header is collapsed before the popup
            // opens.
            if (sortView.isShowingPopupWindow()) {
                sortView.dismissPopupWindow();
            } else {
                animateHeaderCollapse();
                sortView.showPopupWindow();
            }
        }

        @Override
        public void onSelected(SelectorItemDO selectorItemDO1, SelectorItemDO selectorItemDO2) {
            showProgress();
            // A new filter restarts at page 1; the first selector gives the class code and the
            // second the sort code.
            page = 1;
            classId = selectorItemDO1.code;
            sortCode = selectorItemDO2.code;
            presenter.loadGoods(classId, sortCode, page);
        }
    };


    @Override
    public void initView() {
        // These lookups must come first: setupGoodList and bindHeadView both pass cartCountView
        // and viewParent on to other views.
        viewParent = (RelativeLayout) findView(R.id.view_parent);
        swipeLayout = (SwipeToLoadLayout)findView(R.id.swipeToLoadLayout);
        goodsRecycler = (RecyclerView) findView(R.id.rv_goods);
        appBarLayout = (AppBarLayout) findView(R.id.appbar_layout);
        coordinatorLayout = (CoordinatorLayout) findView(R.id.swipe_target);
        sortView = (ClassicAndSortView) findView(R.id.classic_and_sort_view);

        sortView.setOnClassicAndSortViewClickListener(classicClickListener);
        topLayout = (LinearLayout) findView(R.id.top_layout);
        emptyView = (EmptyView)findView(R.id.empty_view);
        emptyView.showEntry(new EmptyDO(R.drawable.ls_appcommon_no_data_icon, R.string.ls_data_empty));
        cartLayout = findView(R.id.layout_shopcart_num);
        cartLayout.setOnClickListener(this);
        cartCountView = (TextView) findView(R.id.tv_shopcart_count);

        setupGoodList();
        bindHeadView();
        setupRefresh();
        setupAppBarListener();

    }

    @Override
    public void showCartCount(final int count) {
        // The badge changes on the UI thread, so the presenter may report from any thread. For
        // example 0 hides the badge, 5 shows "5" and 120 shows "99+".
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (count > 0) {
                    cartCountView.setVisibility(View.VISIBLE);
                    if (count > 99) {
                        TextViewUtil.setTextOrEmpty(cartCountView, "99+");
                    } else {
                        TextViewUtil.setTextOrEmpty(cartCountView, count + "");
                    }
                } else {
                    cartCountView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void populateFilters(MarketInitDO.TypeProdList typeProdList) {
        // The filter and the first goods page are shown only when the list and both maps are
        // present; otherwise the page refreshes to an empty list with no next page. Preselection
        // runs after populate, so the class items already exist in the filter.
        if (typeProdList != null && typeProdList.goodsTypeMap != null && typeProdList.orderTypeMap != null) {
            ClassicAndSortDO classicAndSortDO = new ClassicAndSortDO();
            classicAndSortDO.classicDo = new SelectorDO(typeProdList.goodsTypeMap);
            classicAndSortDO.sortDo = new SelectorDO(typeProdList.orderTypeMap);
            sortView.populate(classicAndSortDO);
            showGoodsPage(typeProdList.items,true,typeProdList.hasNextPage);
            selectInitialClass(typeProdList.goodsTypeMap);
        } else {
            showGoodsPage(null, true, false);
        }
    }

    private void selectInitialClass(ArrayList<SelectorItemDO> selectorItemDOs) {
        // The flag is cleared before searching, so a refresh never applies the preselection again,
        // even when no item matched.
        if (pendingClassSelect) {
            pendingClassSelect = false;
            SelectorItemDO initialItem = findSelectorItem(selectorItemDOs);
            if (initialItem != null) {
                sortView.onSelectionChanged(initialItem, true, null);

                // removeOnGlobalLayoutListener exists from API 16 on, so older devices mark the
                // class as selected but skip the collapse. The listener waits for the next layout
                // pass so that topLayout has its size, collapses once, then removes itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            animateHeaderCollapse();
                            appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        }
                    };
                    appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

                }
            }
        }
    }

    /**
     * Returns the first item whose code equals classId, or null when classId is empty or nothing
     * matches.
     */
    private SelectorItemDO findSelectorItem(ArrayList<SelectorItemDO> selectorItemDOs) {
        if(!TextUtils.isEmpty(classId)) {
            for (SelectorItemDO item : selectorItemDOs) {
                if (item.code.equals(classId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Kept as a field so the anonymous layout listener can remove itself.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;


    private void bindHeadView() {
        headView = (MarketHeadView) findView(R.id.market_head_view);
        headView.setParentView(viewParent, cartCountView);
    }


    private void setupRefresh() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setSwipeStyle(SwipeToLoadLayout.STYLE_CLASSIC);
        swipeLayout.setRefreshHeaderView(new LxRefreshHeaderView(getContext()));
        swipeLayout.setRefreshEnabled(true);
    }

    private void animateHeaderCollapse() {
        // topTo is topLayout's height, sent as one vertical pre-scroll, so the bar collapses at
        // once without animation.
        int topFrom = topLayout.getTop();
        int topTo = topLayout.getBottom() - topFrom;
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        // Collapse the app bar by the height of the top layout in one nested pre-scroll
        behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, headView, 0, topTo, new int[]{0, 0});
    }

    /**
     * True when the list is scrolled past its top or can still scroll down, meaning the content is
     * taller than the view. A short list at offset 0 gives false.
     */
    private boolean hasScrollableContent() {
        return goodsRecycler.computeVerticalScrollOffset() > 0||goodsRecycler.canScrollVertically(1);
    }

    private void tryLoadMore() {
        // Loads more only when the list cannot scroll further down, another page exists and no
        // load is running; loadingMore is cleared again by setLoadMoreState or onHttpError.
        if (!goodsRecycler.canScrollVertically(1))
        {
            if (hasNextPage&&!loadingMore)
            {
                loadingMore = true;
                // After a failed page, the footer goes back to its normal look before the retry.
                if (footerError)
                {
                    footerView.showFooterState();
                    footerError = false;
                }
                loadNextPage();
            }
        }
    }

    private void stopRefreshing() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The app bar offset is 0 when fully expanded, so pull-to-refresh works only then.
                if(i>=0){
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        showProgress();

        presenter.loadMarketInit();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_market_fragment_market;
    }

    @Override
    public void setPresenter() {
        presenter = new MarketInitPresenter(getContext(), this);
    }

    public void handleRefreshState() {
        // The first load used the progress view and later loads used the swipe spinner, so each
        // ends the indicator it started.
        if (firstLoad) {
            hideProgress();
            firstLoad = false;
        } else {
            stopRefreshing();
        }
    }

    public void showContent() {
        hideProgress();
        // Puts the list back in swipeLayout after an error view replaced it, and shows the cart
        // again.
        ErrorViewHelper.restoreTargetView(swipeLayout, coordinatorLayout);
        cartLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMarketInit(MarketInitDO marketInitDO) {
        hideProgress();
        // A null response only hides progress and leaves the current content.
        if (marketInitDO != null) {
            showContent();

            page = 1;
            if (marketInitDO.App_Location != null) {
                setShopName(marketInitDO.App_Location.shopName);
            }
            headView.populate(marketInitDO);
            populateFilters(marketInitDO.App_Prod_List);
        }
    }

    /**
     * The host activity must be a SolvinoMarketActivity; any other host makes the cast fail.
     */
    public void setShopName(String shopName) {
        ((SolvinoMarketActivity) getActivity()).setLocation(shopName);
    }

    /**
     * The third flag is whether another page exists.
     */
    @Override
    public void showGoodsPage(List<GoodDO> paramList, boolean isRefresh, boolean paramBoolean) {
        hideProgress();
        showGoods(paramList,isRefresh,paramBoolean);
    }

    /**
     * Called for each goods response: it stores whether another page exists, ends the current load
     * so tryLoadMore can run again, and updates the footer.
     */
    public void setLoadMoreState(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
        loadingMore = false;
        footerView.setFooterState(hasNextPage);
    }


    @Override
    public String getLocationCode() {
        return shopId;
    }

    @Override
    public void showError(int errorCode) {
        stopRefreshing();
        hideProgress();
        MsgTO msg = new MsgTO(errorCode);
        ErrorViewHelper.showErrorView(swipeLayout, msg, errorListener);
        cartLayout.setVisibility(View.GONE);
    }

    private RetryListener errorListener = new RetryListener() {

        @Override
        public void onRetry(int paramInt) {
            showProgress();
            presenter.reload(paramInt);
        }
    };


    /**
     * The list is cleared only for a refresh that is not the first load and has items to replace.
     * For example, the first load of 10 goods clears firstLoad and appends at 0 to 10, while a
     * later filter change that returns 8 goods with 20 shown clears the adapter and sets the 8.
     */
    public void showGoods(List paramList, boolean isRefresh, boolean hasNextPage) {
        boolean refresh = false;
        stopRefreshing();
        if (isRefresh) {
            if (firstLoad) {
                firstLoad = false;
            } else if (!goodAdapter.isEmpty()) {
                refresh = true;
                goodAdapter.clearItems();
            }
            ErrorViewHelper.restoreTargetView(swipeLayout, coordinatorLayout);
        }

        if (footerView != null) {
            setLoadMoreState(hasNextPage);
        }

        if (paramList == null || paramList.isEmpty()) {
            // An empty refresh still redraws the cleared adapter; the empty view appears only if
            // nothing is left.
            if (refresh) {
                goodAdapter.refresh();
            }
            if (goodAdapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            if (refresh) {
                goodAdapter.setItems(paramList);
            } else {
                // The insert starts at the old item count, so only the new rows are notified.
                int countItems = goodAdapter.countItems();
                goodAdapter.addAll(paramList);
                goodAdapter.notifyItemRangeInserted(countItems, paramList.size());
            }
        }
    }

    protected void setupGoodList() {
        // The adapter gets the cart badge and viewParent.
        goodAdapter = new GoodListAdapter(cartCountView, viewParent);
        footerView = new LoadMoreFooterView(getContext());
        goodAdapter.setLoadMoreView(footerView);
        goodAdapter.setSelectionListener(goodItemListener);
        goodsRecycler.setAdapter(goodAdapter);
        layoutManager = new GridLayoutManager(getContext(), 2);
        goodsRecycler.setLayoutManager(layoutManager);

        // The footer row spans both columns when it is visible and in the last position; each good
        // takes one. With 6 goods and the footer, positions 0 to 5 span 1 and position 6 spans 2.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return (goodAdapter.isLoadMoreVisible() && i == goodAdapter.getItemCount() - 1) ? 2 : 1;
            }
        });

        goodsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reaching the end is checked each time scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tryLoadMore();
                }
            }
        });

        // The view passed to this listener is goodsRecycler itself.
        goodsRecycler.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            Runnable loadMoreCheck = new Runnable() {
                @Override
                public void run() {
                    goodAdapter.setLoadMoreVisible(hasScrollableContent());
                }
            };

            @Override
            public void onLayoutChange(View footView, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // When the new top is at or above 0 and the footer is not in error, a single check
                // is queued, replacing any pending one. It shows the footer only when the content
                // can scroll, so a list that fits on screen has no footer.
                if (i1 <= 0 && !footerError) {
                    footView.removeCallbacks(loadMoreCheck);
                    footView.post(loadMoreCheck);
                    if (hasScrollableContent()) {
                        tryLoadMore();
                    }
                }
            }
        });

        // This second listener handles the app bar, not paging. When the list stops at its first
        // item after an upward scroll, the bar expands again.
        goodsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE && scrolledUp && layoutManager.findFirstCompletelyVisibleItemPosition()==0) {
                    appBarLayout.setExpanded(true,true);
                    scrolledUp = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    scrolledUp = true;
                } else {
                    scrolledUp = false;
                }
            }
        });
    }

    /**
     * page is increased before the request, so it always holds the page asked for; onHttpError
     * lowers it when that page fails.
     */
    public void loadNextPage() {
        page++;
        presenter.loadGoods(classId, sortCode, page);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful return from that request code, the filter is cleared, so the next
        // load is unfiltered.
        if (resultCode == Activity.RESULT_OK && requestCode == 851) {
            classId = "";
            sortCode = "";
        }
    }

    @Override
    public void initDataBundle(final Bundle bundle) {
        if (bundle != null) {
            shopId = bundle.getString("shopId", "");
            classId = bundle.getString("classId", "");
            // A non-empty classId sets up the one-time preselection that selectInitialClass
            // performs.
            pendingClassSelect = !TextUtils.isEmpty(classId);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_shopcart_num) {
            Router.execute(getContext(), "solvino://page/shopcart", null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the cart stays hidden while an error view is up;
        // otherwise the badge count is reloaded.
        if (!hidden) {
            if (swipeLayout.getTargetView() instanceof ErrorView) {
                cartLayout.setVisibility(View.GONE);
            } else {
                presenter.refreshCartCount();
            }
        }
    }

    @Override
    public void onHttpError(MsgTO paramMsgTO, boolean paramBoolean) {
        super.onHttpError(paramMsgTO, paramBoolean);
        hideProgress();
        if (paramBoolean) {
            handleRefreshState();
        }
        // The flag marks a refresh-type request. With no goods shown, a refresh error replaces the
        // list; with goods shown, a next-page error goes to the footer, unlocks loading and moves
        // page back (a failed page 3 leaves page at 2, so the next try asks for 3 again). Any
        // other case is passed to the presenter.
        int count = goodAdapter.getDataSize();


        if (paramBoolean && count <= 0) {
            ErrorViewHelper.showErrorView(swipeLayout, paramMsgTO, errorListener);
            cartLayout.setVisibility(View.GONE);
        } else if ((!paramBoolean) && count > 0) {
            footerView.setLoadError(ErrorViewHelper.getErrorTextResId(paramMsgTO.msgType));
            footerError = true;
            loadingMore = false;
            page--;
        } else {
            if (null != paramMsgTO) {
                presenter.showErrorCode(paramMsgTO.msgType);
            }
        }


    }

    @Override
    public void onHttpFailed(boolean paramBoolean, String paramString) {
        super.onHttpFailed(paramBoolean, paramString);
        // Only the progress and swipe indicators are reset here.
        hideProgress();
        stopRefreshing();
    }

    @Override
    public void onRefresh() {
        // Refresh drops the current class and sort and reloads the whole page unfiltered.
        showProgress();
        classId = "";
        sortCode = "";
        presenter.loadMarketInit();
    }

    public boolean isSortPopupShowing() {
        // The null check lets this be called before initView has found the filter view.
        return sortView != null && sortView.isShowingPopupWindow();
    }


    public void hideSortPopup() {
        if (sortView.isShowingPopupWindow()) {
            sortView.dismissPopupWindow();
        }
    }
}
