/*
 * Shows a horizontally scrolling strip of recommended group-buy goods, or hides itself when there
 * are none. Each constructor runs initView, so the list and adapter exist before populate is
 * called. populate then replaces the adapter's items. The adapter is given
 * GBGoodsRecommendItemView as the view class for its rows.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.ui.adapter.BaseLineDecoration;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MoreGrouponGoodsListBean;
import com.solvino.market.appcommon.utils.DeviceUtils;

import java.util.List;

public class GBGoodsRecommendGoodsView extends LinearLayout implements Populator<List<MoreGrouponGoodsListBean>> {

    private RecyclerView mGoodsList;
    private RecyclerEntryAdapter mAdapter;

    public GBGoodsRecommendGoodsView(Context context) {
        super(context);
        initView();
    }

    public GBGoodsRecommendGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBGoodsRecommendGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_gbg_recommendgoods, this);
        setBackgroundResource(R.color.ls_color_white);
        mGoodsList = (RecyclerView) findViewById(R.id.rv_recommond_goods);
        mAdapter = new RecyclerEntryAdapter(GBGoodsRecommendItemView.class);
        mGoodsList.setAdapter(mAdapter);
        // The decoration receives 15dp converted to pixels for the current screen, and zero for
        // its other two arguments.
        RecyclerView.ItemDecoration decoration = new BaseLineDecoration(DeviceUtils.dp2px(15),0,0);
        mGoodsList.addItemDecoration(decoration);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the cards scroll sideways instead of stacking.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGoodsList.setLayoutManager(manager);
    }

    @Override
    public void populate(List<MoreGrouponGoodsListBean> list) {
        // Null and empty lists are handled the same way: the whole view goes GONE so it takes no
        // space, and the adapter keeps its old items.
        if (list != null && list.size() > 0) {
            setData(list);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void setData(List<MoreGrouponGoodsListBean> list) {
        // Existing items are cleared first, so the new list replaces the old one rather than
        // extending it.
        if (mAdapter.getDataSize() > 0) mAdapter.clearItems();
        mAdapter.setItems(list);
    }
}
