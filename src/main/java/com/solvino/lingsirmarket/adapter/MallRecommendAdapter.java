/*
 * Shows recommended goods in a staggered grid, picking a row view from each item's goodType:
 * HORIZON, VERTICAL or SQUARE. Every row created here is tagged with its view type. When a row is
 * attached to the window, that tag decides whether it spans all columns.
 */
package com.solvino.lingsirmarket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.lingsirmarket.data.model.RecommendGoodDO;
import com.solvino.lingsirmarket.views.RecommendCommonView;
import com.solvino.lingsirmarket.views.RecommendHoriView;
import com.solvino.lingsirmarket.views.RecommendVerView;

public class MallRecommendAdapter extends HeaderRecyclerAdapter<RecommendGoodDO> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        // Only the three known types produce a view, and only those views receive a view-type tag.
        BaseRecyclerAdapter.BaseHolder holder = null;
        if (viewType == RecommendGoodDO.HORIZON) {
            holder = new BaseRecyclerAdapter.BaseHolder(new RecommendHoriView(context));
            holder.itemView.setTag(viewType);
        } else if (viewType == RecommendGoodDO.VERTICAL) {
            holder = new BaseRecyclerAdapter.BaseHolder(new RecommendVerView(context));
            holder.itemView.setTag(viewType);
        } else if (viewType == RecommendGoodDO.SQUARE) {
            holder = new BaseRecyclerAdapter.BaseHolder(new RecommendCommonView(context));
            holder.itemView.setTag(viewType);
        }
        return holder;
    }

    @Override
    public void setLoadMoreVisible(boolean visible) {
        super.setLoadMoreVisible(visible);
    }

    @Override
    protected int getDataItemType(int position) {
        // The view type of a data row is its item's goodType, which onCreateItemViewHolder matches
        // against the three constants.
        return  getItem(position).goodType;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // -1 marks a row whose view has no tag; only rows built in onCreateItemViewHolder are
        // tagged.
        int tag = -1;
        Object obj = holder.itemView.getTag();
        if (obj != null) {
            tag = (int)obj;
        }
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Full span applies only under a StaggeredGridLayoutManager. Horizontal rows and untagged
        // rows stretch across all columns, while vertical and square rows occupy a single column.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredLp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            if (tag == RecommendGoodDO.HORIZON || tag == -1) {
                staggeredLp.setFullSpan(true);
            }
        }
    }
}
