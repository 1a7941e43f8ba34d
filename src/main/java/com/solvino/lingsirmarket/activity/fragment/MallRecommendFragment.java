/*
 * Recommended goods page: it loads the mall data for groupCode in one request, fills a header view
 * with it, and lists the recommended items in a two-column staggered grid. The header is attached
 * in onAdapterReady. showMall, the presenter's answer, fills both the header and the grid.
 */
package com.solvino.lingsirmarket.activity.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.adapter.MallRecommendAdapter;
import com.solvino.lingsirmarket.presenter.MallContract;
import com.solvino.lingsirmarket.presenter.MallPresenter;
import com.solvino.lingsirmarket.data.model.MallDTO;
import com.solvino.lingsirmarket.views.RecommendHeadView;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.LineItemDecoration;
import com.platform.ui.BaseSwipeRefreshFragment;

/**
 * 商城推荐页面
 */
public class MallRecommendFragment extends BaseSwipeRefreshFragment<MallPresenter> implements MallContract.View2 {

    private RecommendHeadView headView;
    @BundleField
    private String groupCode = "";

    @Override
    public void initViews() {
        // The loading view is shown before the base setup runs; showMall hides it.
        showLoading();
        super.initViews();
    }

    @Override
    protected void loadData(int currentPosition, int pagerCount) {
        // Position and page count are ignored, so every load fetches the whole mall for groupCode.
        this.presenter.loadMall(groupCode);
    }

    @Override
    public void showMall(MallDTO mallDTO) {
        hideLoading();
        headView.setData(mallDTO);
        // Recommended items are always passed as a refresh (isRefresh true) with hasMore false.
        showData(mallDTO.Mall_Recommend.items, true, false);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_market_fragment_recommendmall;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            groupCode = savedInstanceState.getString("groupCode", "");
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initAdapter() {
        this.adapter = new MallRecommendAdapter();
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        LineItemDecoration decoration = new LineItemDecoration(getContext(), LineItemDecoration.VERTICAL_LIST);
        // Spacing and divider are both 5dp; the white drawable keeps its own width and is 5dp
        // tall.
        decoration.setValue(DeviceUtils.dp2px(5.0F));
        Drawable drawable = getResources().getDrawable(R.color.ls_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), DeviceUtils.dp2px(5.0F));
        decoration.setmDivider(drawable);
        // After the decoration, change animations are turned off so updated items redraw in place
        // without a fade.
        recyclerView.addItemDecoration(decoration);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void onAdapterReady() {
        // Base setup runs first, then the header is attached.
        super.onAdapterReady();
        headView = new RecommendHeadView(getContext());
        ((HeaderRecyclerAdapter) adapter).setHeaderView(headView);
    }

    @Override
    public void setPresenter() {
        this.presenter = new MallPresenter(getContext(), this);
    }
}
