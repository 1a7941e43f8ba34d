/*
 * Adapter for home list items that takes each item's view type from its type field.
 */
package com.solvino.market.lsx.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.market.data.model.HomeListBO;

public class HomeAdapter extends HeaderRecyclerAdapter<HomeListBO.HomeItemBean> {
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        return null;
    }

    @Override
    protected int getDataItemType(int position) {
        HomeListBO.HomeItemBean itemData = getItem(position);
        return itemData.type;
    }
}
