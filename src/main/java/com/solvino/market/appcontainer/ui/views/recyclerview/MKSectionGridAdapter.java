/*
 * Grid variant of the section list adapter. Under a staggered-grid manager, it gives items whose
 * identifier is a sectionTemplates key a full-span, parent-wide layout so they stretch across
 * every column, then binds them as usual.
 */
package com.solvino.market.appcontainer.ui.views.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

public class MKSectionGridAdapter extends MKSectionListAdapter {

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        if(isLoadMorePosition(position) && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            viewHolder.itemView.setLayoutParams(params);
        }
        super.bindItem(viewHolder, position);
    }
}
