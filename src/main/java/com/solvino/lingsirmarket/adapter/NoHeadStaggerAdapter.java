/*
 * Subclass that changes only what happens when an item view attaches to the window.
 */
package com.solvino.lingsirmarket.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.lanmevio.ui.adapter.RecyclerEntryAdapter;

/**
 * RecyclerEntryAdapter for a staggered grid without a header: the first item keeps its own
 * column instead of spanning the row as a header would.
 */
public class NoHeadStaggerAdapter<T> extends RecyclerEntryAdapter<T> {

    public NoHeadStaggerAdapter(Class<?> perClass) {
        super(perClass);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Clears full span on every attach, so no item spans the columns. With any other layout
        // manager, the params are left untouched.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(false);
        }
    }
}
