/*
 * Lists newly opened shops near the user on a pull-to-refresh page whose paging is run by
 * BaseSwipeRefreshActivity. The base class calls loadData with a page number, this class passes it
 * with the coordinates to the presenter, and the presenter answers through showNewShops, which
 * hands the list and the hasMore flag back to the base class's showData.
 */
package com.shop.lingsir.lingsirlife.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.location.service.LocationManager;
import com.platform.ui.BaseSwipeRefreshActivity;
import com.router.PageRouter;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;
import com.shop.solvino.lingsirlife.mvp.NewShopContract;
import com.shop.solvino.lingsirlife.mvp.NewShopPresenter;
import com.shop.lingsir.lingsirlife.views.EnterShopItemView;

import java.util.List;

@PageRouter(page = "newshop", service = "page")
public class NewShopActivity extends BaseSwipeRefreshActivity<NewShopContract.Presenter> implements NewShopContract.View2 {

    /**
     * Only the page number, as a string, goes to the presenter along with the coordinates;
     * pageSize is not passed on.
     */
    @Override
    protected void loadData(int page, int pageSize) {
        presenter.loadNewShops(getLongitude(), getLatitude(), page + "");
    }

    /**
     * Ends the loading state, then passes fromStart and hasMore through so the base class can
     * decide how the list and paging are updated.
     */
    @Override
    public void showNewShops(List<EnterShopInfoDO> list, boolean hasMore, boolean fromStart) {
        hideLoading();
        showData(list, fromStart, hasMore);
    }

    @Override
    public void initViews() {
        // The base setup runs first; on the title only position 0, back, is handled here.
        super.initViews();
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v, int where) {
                if (where == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_life_activity_newshop;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
    }

    /**
     * Uses the same shop row view as the category list, on a vertical linear layout.
     */
    @Override
    protected void initAdapter() {
        adapter = new RecyclerEntryAdapter(EnterShopItemView.class);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setPresenter() {
        presenter = new NewShopPresenter(this, this);
    }

    /**
     * Both getters return "" when LocationManager has no location yet.
     */
    public String getLongitude() {
        return LocationManager.getInstance().getLocation() != null ? LocationManager.getInstance().getLocation().getLng() : "";
    }

    public String getLatitude() {
        return LocationManager.getInstance().getLocation() != null ? LocationManager.getInstance().getLocation().getLat() : "";
    }
}
