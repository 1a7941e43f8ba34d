/*
 * Adds spacing below each list row except the one at adapter position 0, which keeps the default
 * offsets.
 */
package com.solvino.market.user.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SelfTakeAddressSpaceitem extends RecyclerView.ItemDecoration {

    private int bottomSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view being removed, so that view
        // falls into the spacing branch.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0 ) {
        } else {
            outRect.bottom = bottomSpacing;
        }
    }
}
