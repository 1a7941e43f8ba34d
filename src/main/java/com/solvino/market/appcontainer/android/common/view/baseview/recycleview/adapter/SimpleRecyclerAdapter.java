/*
 * Generic adapter base typed by view holder, header, item and footer, holding an item list that
 * starts empty and a more-data flag that starts true.
 */
package com.solvino.market.appcontainer.android.common.view.baseview.recycleview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class SimpleRecyclerAdapter<VH extends RecyclerView.ViewHolder, H, T, F> extends RecyclerView.Adapter<VH> {

    private ArrayList<T> items = new ArrayList<>();
    private boolean hasMore = true;

}
