/*
 * Header-capable list adapter for unfinished bill items, each row an ExpenseItemView.
 */
package com.solvino.market.pinmoney.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.market.pinmoney.data.model.BillItemDO;
import com.solvino.market.pinmoney.view.ExpenseItemView;

public class UnFinishBillAdapter extends HeaderRecyclerAdapter<BillItemDO>{

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        ExpenseItemView itemView = new ExpenseItemView(context);
        // Every row gets the adapter's inherited selectionListener, so selections from any row
        // reach one listener.
        itemView.setSelectionListener(selectionListener);
        return new BaseRecyclerAdapter.BaseHolder(itemView);
    }

    @Override
    protected int getDataItemType(int position) {
        return getItem(position).status;
    }
}
