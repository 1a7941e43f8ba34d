/*
 * Lists the shops of one life category near the user, with a sort bar and paging driven by
 * scrolling. initViews binds the list and asks the presenter for the first load using the routed
 * classId. showClassify builds the sort bar from the result and fills the first page, and later
 * pages come back through showShops. The paging state lives in page, hasMore and loading: coming
 * to rest at the end of the list raises page and requests it with the current filter, and a sort
 * change through ClassifySortController sets page back to 1. Coordinates come from the shared
 * LocationManager, or "" when it has no location.
 */
package com.shop.lingsir.lingsirlife.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.location.service.LocationManager;
import com.platform.ui.BaseFragmentActivity;
import com.platform.ui.widget.custom.LoadMoreFooterView;
import com.router.PageRouter;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.controller.ClassifySortController;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;
import com.shop.lingsir.lingsirlife.data.model.LifeClassifyDO;
import com.shop.solvino.lingsirlife.mvp.ClassifyListPresenter;
import com.shop.solvino.lingsirlife.mvp.LifeClassifyContract;
import com.shop.lingsir.lingsirlife.views.EnterShopItemView;
import com.shop.lingsir.lingsirlife.views.GroupSortView;

import java.util.List;

/**
 * 生活类目
 */
@PageRouter(page = "classify", service = "page", transfer = {"classId = classId"})
public class LifeClassifyActivity extends BaseFragmentActivity<ClassifyListPresenter> implements LifeClassifyContract.View2 {
    private GroupSortView groupSortView;
    private RecyclerView recyclerView;
    // Taken from the last response; when false, tryLoadMore requests nothing.
    private boolean hasMore;
    // Set when a page request goes out and cleared in showShops, so repeated scroll events do not
    // ask for the next page while one is pending.
    private boolean loading;
    // The last page number requested, counting from 1.
    private int page = 1;

    protected LoadMoreFooterView footerView;
    private RecyclerEntryAdapter adapter;

    private boolean footerShown;
    // Filters from the last sort change; both stay empty until the user picks one.
    private String selectedSmallClassId = "";
    private String selectedOrderTypeId = "";

    // Category id from the route or bundle; the first load uses it, and so does every later page
    // while no small class has been picked.
    @BundleField
    public String classId = "";


    private void bindClickListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchShopActivity.start(LifeClassifyActivity.this);

            }
        });
    }

    // canScrollVertically(1) returning false means the list is at its bottom; only then, and only
    // with more pages and no request pending, is the next page asked for.
    private void tryLoadMore() {
        if (!recyclerView.canScrollVertically(1)) {
            if (hasMore && !loading) {
                loading = true;
                if (footerShown) {
                    footerView.showFooterState();
                    footerShown = false;
                }
                loadNextPage();
            }
        }
    }

    // True when the content overflows the view, either because it is already scrolled down or
    // because more lies below; a list that fits on screen gives false.
    private boolean isScrollable() {
        return (recyclerView.computeVerticalScrollOffset() > 0 || recyclerView.canScrollVertically(1));
    }

    // Builds a new controller on each call and hands it both option lists from the result; a null
    // classifyDO leaves the bar unchanged.
    public void bindSortView(LifeClassifyDO classifyDO) {
        if (classifyDO != null) {
            ClassifySortController sortController = new ClassifySortController(groupSortView, this);
            sortController.bindData(classifyDO.smallClassList, classifyDO.orderTypeList);
            sortController.setListener(new ClassifySortController.SortSelectionListener() {
                @Override
                public void onSortChanged(String selectedSmallClassId, String selectedOrderTypeCode) {
                    LifeClassifyActivity.this.selectedSmallClassId = selectedSmallClassId;
                    LifeClassifyActivity.this.selectedOrderTypeId = selectedOrderTypeCode;
                    // A sort change always asks for page "1" with the new filters, and paging
                    // starts over from there.
                    page = 1;
                    presenter.searchClassifyShops(getLatitude(), getLongitude(), LifeClassifyActivity.this.selectedSmallClassId,
                            LifeClassifyActivity.this.selectedOrderTypeId, "1");
                }

                @Override
                public void onPopupShown() {

                }
            });
        }
    }

    // Callback for the first load: it passes true to appendShops so the list is filled from the
    // start, then hideLoading ends the progress shown in initViews.
    @Override
    public void showClassify(LifeClassifyDO classifyDO, boolean hasMore, boolean fromStart) {
        bindSortView(classifyDO);
        appendShops(classifyDO.items, true);
        this.hasMore = hasMore;
        hideLoading();
    }

    // With fromStart the adapter is first cleared when it holds items and then given the new
    // shops; otherwise the shops go to setItems as they are.
    public void appendShops(List<EnterShopInfoDO> shops, boolean fromStart) {
        if (fromStart) {
            if (!adapter.isEmpty()) {
                adapter.clearItems();
            }
            adapter.setItems(shops);
        } else {
            adapter.setItems(shops);
        }
    }

    // Callback for every later page and for sort results; it takes hasMore from the response
    // before the list is updated.
    @Override
    public void showShops(List<EnterShopInfoDO> shops, boolean hasMore, boolean fromStart) {
        this.hasMore = hasMore;
        // The page is in, so the next scroll to the end may request another one.
        loading = false;
        appendShops(shops, fromStart);
    }

    public void requestPage(int page) {
        // Reuses the last chosen small class and order type, else the page's class, so paging keeps the current filter.
        presenter.searchClassifyShops(getLatitude(), getLongitude(), selectedSmallClassId.isEmpty() ? classId : selectedSmallClassId, selectedOrderTypeId, page + "");
    }


    @Override
    public void initViews() {
        groupSortView = (GroupSortView) findViewById(R.id.classic_and_sort_view);
        recyclerView = (RecyclerView) findViewById(R.id.rv_shops);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each EnterShopInfoDO in the list is drawn by EnterShopItemView.
        adapter = new RecyclerEntryAdapter(EnterShopItemView.class);
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is created, because setupLoadMore attaches the footer to it.
        setupLoadMore();
        bindClickListeners();
        //Presenter 加载数据，显示数据
        showProgress();
        presenter.loadClassifyShops(getLatitude(), getLongitude(), classId);

    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_life_activity_classify;
    }

    @Override
    public void setPresenter() {
        presenter = new ClassifyListPresenter(this, this);
    }

    // A null bundle or a missing key keeps classId at "", never null.
    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            classId = bundle.getString("classId", "");
        }
    }

    // Paging has two triggers: the list coming to rest, and a layout pass of the list.
    public void setupLoadMore() {
        footerView = new LoadMoreFooterView(this);
        adapter.setLoadMoreView(footerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checking only when scrolling stops avoids firing a request on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tryLoadMore();
                }
            }
        });

        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // Posted instead of run inline, so the scroll extents are read after the layout pass
            // has finished.
            Runnable visibilityUpdater = new Runnable() {
                @Override
                public void run() {
                    adapter.setLoadMoreVisible(isScrollable());
                }
            };

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs when the list's top edge is at or above its parent's top and footerShown is
                // false; removing the callback before posting keeps at most one update pending.
                if (top <= 0 && !footerShown) {
                    v.removeCallbacks(visibilityUpdater);
                    v.post(visibilityUpdater);
                    if (isScrollable()) {
                        tryLoadMore();
                    }
                }
            }
        });
    }

    // Increments first, so after page 1 the next request is for page 2.
    public void loadNextPage() {
        page++;
        requestPage(page);
    }

    // Returns "" when LocationManager has no location yet.
    public String getLongitude() {
        return LocationManager.getInstance().getLocation() != null ? LocationManager.getInstance().getLocation().getLng() : "";
    }

    public String getLatitude() {
        return LocationManager.getInstance().getLocation() != null ? LocationManager.getInstance().getLocation().getLat() : "";
    }
}
