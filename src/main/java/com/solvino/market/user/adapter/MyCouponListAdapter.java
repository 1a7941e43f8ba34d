/*
 * Builds every row of the header-capable coupon list as a ChooseCouponItemView, whatever the view
 * type, wrapped in the shared BaseHolder.
 */
package com.solvino.market.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.market.user.data.model.CouponItemDO;
import com.solvino.market.user.view.ChooseCouponItemView;

public class MyCouponListAdapter extends HeaderRecyclerAdapter<CouponItemDO> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ChooseCouponItemView chooseCouponItemView = new ChooseCouponItemView(parent.getContext());
        // The listener is read when each row is created, so it must be set on the adapter before
        // rows are built; rows made earlier keep the older value.
        chooseCouponItemView.setSelectionListener(selectionListener);
        return new BaseRecyclerAdapter.BaseHolder(chooseCouponItemView);
    }
}
