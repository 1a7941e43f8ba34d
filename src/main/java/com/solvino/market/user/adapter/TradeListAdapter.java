/*
 * Builds every row of the header-capable trade list as a TradeListItemView in the shared
 * BaseHolder; unlike MyCouponListAdapter, rows get no selection listener.
 */
package com.solvino.market.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.market.user.data.model.TradeListDTO;
import com.solvino.market.user.view.TradeListItemView;

public class TradeListAdapter extends HeaderRecyclerAdapter<TradeListDTO.ItemsBean> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        TradeListItemView itemView = new TradeListItemView(parent.getContext());
        return new BaseRecyclerAdapter.BaseHolder(itemView);
    }
}
