/*
 * Shows one paged list of the user's coupons for a single status, read from the fragment
 * arguments, inside a swipe-refresh list. The base class asks for pages through loadData. The
 * presenter fetches them and answers through showCoupons, which also keeps the coupon-center link
 * for later. Clicks from items, the footer and the empty view all arrive at onSelectionChanged and
 * are routed by intent action. A login event reloads the list from page 1.
 */
package com.solvino.market.user.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.BaseLineDecoration;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.user.R;
import com.solvino.market.user.event.LoginEvent2;
import com.solvino.market.user.data.model.CouponDTO;
import com.solvino.market.user.presenter.CouponListContract;
import com.solvino.market.user.presenter.CouponListPresenter;
import com.solvino.market.user.view.CouponEmptyView;
import com.solvino.market.user.view.CouponItemView;
import com.solvino.market.user.view.CouponLoadMoreFooterView;
import com.platform.helper.EntryIntent;
import com.platform.ui.BaseSwipeRefreshFragment;
import com.platform.ui.widget.EmptyView;
import com.platform.ui.widget.custom.LoadMoreFooterView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponFragment extends BaseSwipeRefreshFragment<CouponListPresenter> implements SelectionListener, CouponListContract.View2 {

    /**
     * Coupon status sent with every page request. CouponPagerAdapter sets 1 and 2 and
     * UselessCouponActivity sets 3; 3 also selects the plain footer in initAdapter.
     */
    @BundleField
    public int status;
    /**
     * Coupon-center link from the latest response, which openCouponCenter routes to; before the
     * first page arrives it keeps its initial value.
     */
    private String couponCenterUrl="";

    @Override
    public void setPresenter() {
        presenter = new CouponListPresenter(getContext(), this);
    }

    @Override
    public void onClick(View v) {

    }

    private void openCouponCenter() {
        //跳转到领券中心
        Router.execute(getContext(), couponCenterUrl, new RouterUrlHandler());
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_fragment_coupon;
    }

    @Override
    public void initDataBundle(Bundle data) {
        // Without a bundle, status keeps its current value, which is 0 for a new instance; a
        // bundle that lacks the key gives 1.
        if (data != null) {
            status = data.getInt("status", 1);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void loadData(int pageNum, int pageSize) {
        // The presenter fetches page pageNum for this fragment's status and answers later through
        // showCoupons.
        presenter.loadCoupons(pageNum, status);
    }

    /**
     * Reached through onSelectionChanged for item, footer and empty-view clicks. The instanceof
     * test also rejects a null intent; any other action, or an intent that is not an EntryIntent,
     * does nothing.
     */
    public void handleEntryAction(Entry entry, boolean checked, Intent intent) {
        if (intent != null && intent instanceof EntryIntent) {
            if (intent.getAction().equals("LS.ACTION_EMPTY_CLICK")) {
                openCouponCenter();
            } else if (intent.getAction().equals("LS.EXTRA_COUPON_TO_USE")) {
                // Routes to the tab screen with index 1, passing no handler, unlike
                // openCouponCenter.
                Router.execute(getContext(),"solvino://tab/show?index=1",null);
            }
        }
    }

    @Override
    public void showCoupons(CouponDTO couponDTO, boolean isRefresh, boolean hasNextPage) {
        // The link is stored before the page is shown, so a later click on the empty view or
        // footer uses the link from this response.
        couponCenterUrl = couponDTO.couponCenterUrl;
        // Whether more pages follow is taken from couponDTO.hasNextPage.
        showData(couponDTO.items,isRefresh,couponDTO.hasNextPage);
    }

    @Override
    protected void initAdapter() {
        // Each row is a CouponItemView, and row selections come back to this fragment as the
        // listener.
        adapter = new RecyclerEntryAdapter<>(CouponItemView.class);
        adapter.setSelectionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The 10 dp gap is converted to pixels for the current device before it is handed to the
        // line decoration.
        recyclerView.addItemDecoration(new BaseLineDecoration(DeviceUtils.dp2px(10f), 0, 1));

        // Status 3 gets the base footer with no listener. Every other status gets the coupon
        // footer, whose clicks reach handleEntryAction just as item clicks do.
        if (status != 3) {
            footerView = new CouponLoadMoreFooterView(getContext());
            ((CouponLoadMoreFooterView)footerView).setSelectionListener(this);
        } else {
            footerView = new LoadMoreFooterView(getContext());
        }

    }

    @Override
    protected void onEmpty() {
        super.onEmpty();
        // Runs after the base class's own empty handling, then swaps in the coupon empty view.
        showCouponEmptyView();
    }

    public void showCouponEmptyView() {
        // The target is replaced only when it is not already an EmptyView, so repeated empty
        // results do not build a new view each time.
        if(!(swipeLayout.getTargetView() instanceof EmptyView))
        {
            // The empty view gets this list's status and this fragment as its listener, so its
            // click action reaches handleEntryAction.
            CouponEmptyView emptyView = new CouponEmptyView(getContext(),status);
            emptyView.setSelectionListener(this);
            swipeLayout.setTargetView(emptyView);
        }
    }

    @Override
    public void onSelectionChanged(Object o, boolean checked, Intent intent) {
        // Casts the selected object to Entry, so every listener source wired here must pass an
        // Entry or null.
        handleEntryAction((Entry) o, checked, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus needs at least one @Subscribe method on
        // the registered object, and onEventMainThread provides it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(LoginEvent2 event){
        // Reloads from the first page after a login event. Because @Subscribe gives no threadMode,
        // this runs on the thread that posts the event.
        loadPage(1);
    }

}
