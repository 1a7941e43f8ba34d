/*
 * Creates the item rows of a header-capable recycler list of GoodsDO as SpecialItemView instances.
 * Each row gets the adapter's selection listener, the parent layout and the cart-count text view.
 */
package com.solvino.lingsirmarket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.lingsirmarket.views.SpecialItemView;
import com.solvino.market.appcommon.model.GoodsDO;

public class SpecialItemAdapter extends HeaderRecyclerAdapter<GoodsDO> {

    public TextView cartNumView;
    public RelativeLayout parentView;

    /**
     * Both views are shared by every row created later, so all rows update the same cart count.
     */
    public SpecialItemAdapter(TextView v, RelativeLayout lilayout) {
        this.cartNumView = v;
        this.parentView = lilayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        SpecialItemView itemView = new SpecialItemView(viewGroup.getContext());
        itemView.setSelectionListener(selectionListener);
        itemView.setParentView(parentView);
        itemView.setTv_cartNum(cartNumView);
        return new BaseRecyclerAdapter.BaseHolder(itemView);
    }
}
