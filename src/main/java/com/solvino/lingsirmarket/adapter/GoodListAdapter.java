/*
 * Creates the item rows of a header-capable recycler list as GoodItemView instances. Each row gets
 * the adapter's selection listener, the parent layout and the cart-count text view.
 */
package com.solvino.lingsirmarket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.lingsirmarket.views.GoodItemView;

public class GoodListAdapter extends HeaderRecyclerAdapter {

    public TextView cartNumView;
    public RelativeLayout parentView;

    /**
     * Both views are shared by every row created later, so they must be the ones the rows should
     * update.
     */
    public GoodListAdapter(TextView v, RelativeLayout lilayout) {
        this.cartNumView = v;
        this.parentView = lilayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        GoodItemView itemView = new GoodItemView(viewGroup.getContext());
        itemView.setSelectionListener((SelectionListener) selectionListener);
        itemView.setParentView(parentView);
        itemView.setTv_cartNum(cartNumView);
        return new BaseRecyclerAdapter.BaseHolder(itemView);
    }
}
