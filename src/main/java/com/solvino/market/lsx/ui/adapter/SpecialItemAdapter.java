/*
 * Adapter that builds one HomeSpecialItemView per goods row and hands it the shared selection
 * listener plus the views used for the add-to-cart animation.
 */
package com.solvino.market.lsx.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.lsx.ui.customView.HomeSpecialItemView;

public class SpecialItemAdapter extends HeaderRecyclerAdapter<GoodsDO> {

    /**
     * Set these before rows are created: each new row copies the current values, so later changes
     * do not reach rows that already exist.
     */
    public RelativeLayout parentView;
    public TextView cartNumView;
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        HomeSpecialItemView specialItemView = new HomeSpecialItemView(context);
        specialItemView.setSelectionListener(selectionListener);
        specialItemView.setParentView(parentView);
        specialItemView.setTv_cartNum(cartNumView);
        return new BaseRecyclerAdapter.BaseHolder(specialItemView);
    }
}
