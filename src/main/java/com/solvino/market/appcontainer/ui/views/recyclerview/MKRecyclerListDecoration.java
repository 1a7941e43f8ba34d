/*
 * List divider decoration that leaves out dividers for the adapter's header and footer positions,
 * the load-more footer, and section header or footer items. It passes the height, insets and color
 * to the shared list decoration.
 */
package com.solvino.market.appcontainer.ui.views.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvino.market.appcontainer.android.common.view.baseview.recycleview.RecyclerListDecoration;
import com.solvino.market.appcontainer.android.common.view.baseview.recycleview.adapter.LoadMoreView;
import com.solvino.market.appcontainer.ui.views.recyclerview.section.SectionContent;

public class MKRecyclerListDecoration extends RecyclerListDecoration {
    private MKRecyclerBaseView layoutHelper;

    public MKRecyclerListDecoration(MKRecyclerBaseView layoutHelper, int dividerHeight, int leftInset, int rightInset, int color) {
        super(dividerHeight, leftInset, rightInset, color);
        this.layoutHelper = layoutHelper;
    }

    @Override
    protected boolean shouldSkipItem(RecyclerView parent, View child) {
        // The layout position is checked against the adapter's header and footer first. Only after
        // that is it converted to a data position for the section check.
        int positionInAdapter = parent.getChildLayoutPosition(child);
        return layoutHelper.adapter.isHeaderPosition(positionInAdapter)
                || layoutHelper.adapter.isFooterPosition(positionInAdapter)
                || isLoadMoreItem(parent, child)
                || isSectionItem(layoutHelper.adapter.getDataPosition(positionInAdapter));
    }

    /**
     * Matches by identity against each section's header and footer element, using a data position
     * taken from getDataPosition. Plain section items give false, and so does an unset sections
     * list or adapter.
     */
    protected boolean isSectionItem(int position) {
        if (layoutHelper.sections == null || layoutHelper.adapter == null) {
            return false;
        }
        for (int count = 0; count < layoutHelper.sections.size(); count++) {
            SectionContent sectionDef = layoutHelper.sections.get(count);
            if (sectionDef.header == layoutHelper.adapter.getItem(position)
                    || sectionDef.footer == layoutHelper.adapter.getItem(position)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean isLoadMoreItem(RecyclerView parent, View view) {
        RecyclerView.ViewHolder childHolder = parent.getChildViewHolder(view);
        return childHolder instanceof LoadMoreView;
    }
}
