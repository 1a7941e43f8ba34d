/*
 * Adapts the shared grid spacing decoration to sectioned lists. Its row and column checks use the
 * cell's index within its section, taken from the owner's locateItem. Load-more footers are
 * skipped, and so are grid items spanning every column.
 */
package com.solvino.market.appcontainer.ui.views.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvino.market.appcontainer.android.common.view.baseview.recycleview.RecyclerGridDecoration;
import com.solvino.market.appcontainer.android.common.view.baseview.recycleview.adapter.LoadMoreView;

public class MKRecyclerGridSpaceDecoration extends RecyclerGridDecoration {
    private MKRecyclerBaseView layoutHelper;

    public MKRecyclerGridSpaceDecoration(MKRecyclerBaseView layoutHelper, int spacing, boolean includeTop, boolean includeBottom) {
        super(spacing, null, includeTop, includeBottom);
        this.layoutHelper = layoutHelper;
    }

    @Override
    protected boolean isSkipped(RecyclerView parent, View view) {
        if (isLoadMoreView(parent, view)) {
            return true;
        }
        // With a GridLayoutManager, an item whose span size equals the column count covers its row
        // and gets no spacing. Under other managers, only load-more footers are skipped.
        int positionInAdapter = parent.getChildLayoutPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            int sizeOfThis = spanSizeLookup.getSpanSize(positionInAdapter);
            return sizeOfThis == getSpanCount(parent);
        }
        return false;
    }

    @Override
    protected boolean isFirstRow(RecyclerView parent, View view) {
        int childPosition = parent.getChildAdapterPosition(view);
        int[] realPosition = layoutHelper.locateItem(childPosition );
        // Checks for the first row of the cell's section; with 2 columns, that is indexes 0 and 1.
        return realPosition[1] < getSpanCount(parent);
    }

    @Override
    protected boolean isFirstColumn(RecyclerView parent, View view) {
        int childPosition = parent.getChildAdapterPosition(view);
        int[] realPosition = layoutHelper.locateItem(childPosition);
        return (realPosition[1]) % getSpanCount(parent) == 0;
    }

    @Override
    protected boolean isLastColumn(RecyclerView parent, View view) {
        int childPosition = parent.getChildAdapterPosition(view);
        int[] realPosition = layoutHelper.locateItem(childPosition);
        // A cell is in the last column when the next index starts a new row. With 3 columns,
        // indexes 2, 5 and 8 qualify, since (2 + 1) % 3 == 0.
        return (realPosition[1] + 1) % getSpanCount(parent) == 0;
    }

    protected boolean isLoadMoreView(RecyclerView parent, View view) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        return viewHolder instanceof LoadMoreView;
    }
}
