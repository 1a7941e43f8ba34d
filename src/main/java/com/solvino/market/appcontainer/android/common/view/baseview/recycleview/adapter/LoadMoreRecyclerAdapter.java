/*
 * Base adapter that arranges an optional header, a data list, an optional footer and an optional
 * load-more row into one sequence of adapter positions, and hands creation and binding of header,
 * item and footer holders to subclasses. getItemViewType classifies each position as -3 header, -4
 * footer, -2 load-more, a subclass type from getCustomViewType, or -1 for a plain item.
 * onCreateViewHolder and onBindViewHolder route by that type. The load-more row appears once
 * setLoadMoreListener is called. Its look follows the showMessageView and hasMoreData flags, which
 * the public setters change before re-binding the last position.
 */
package com.solvino.market.appcontainer.android.common.view.baseview.recycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvino.market.appcontainer.R;

import java.util.List;

/**
 * 可上拉加载的RecycleView的适配器
 * 主要是在列表Item的基础上增加一个可用于加载更多item的视图
 */
public abstract class LoadMoreRecyclerAdapter<H, I, F> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 加载更多的监听器
     */
    public interface OnLoadMoreListener {

    }

    /**
     * 表示是否有加载更多
     */
    private boolean hasLoadMoreRow;

    /**
     * 是否还有更多数据
     */
    private boolean hasMoreData = true;

    /**
     * 是否展示其他信息
     */
    private boolean showMessageView;

    /**
     * 加载中出错或者没有更多时提示的消息
     */
    protected String loadMoreMessage;

    /**
     * Position order: the header (when non-null) at 0, then the items, then the footer (when
     * non-null), then the load-more row last when hasLoadMoreRow is set.
     */
    protected H header;
    protected F footer;
    protected List<I> items;

    /**
     * 加载更多的监听器
     */
    private OnLoadMoreListener loadMoreListener;

    protected RecyclerView recyclerView;

    @Override
    public int getItemCount() {
        // items must be non-null. With a header, five items, a footer and the load-more row the
        // count is 8: header at 0, items at 1 to 5, footer at 6 and load-more at 7.
        int count = this.items.size();
        if (hasHeader()) {
            count += 1;
        }
        if (hasFooterView()) {
            count += 1;
        }
        if (this.hasLoadMoreRow) {
            count +=1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = -1;

        // Section checks come first, so getCustomViewType only sees positions that hold data
        // items.
        if (isHeaderPosition(position)) {
            itemViewType = -3;
        } else if (isFooterPosition(position)) {
            itemViewType = -4;
        } else if (isLoadMorePosition(position)) {
            itemViewType = -2;
        } else if (getCustomViewType(getDataPosition(position)) != Integer.MIN_VALUE) {
            itemViewType = getCustomViewType(getDataPosition(position));
        }

        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return createItemViewHolder(parent, viewType);
        }

        if (viewType == -3) {
            return createHeaderViewHolder(parent, viewType);
        }

        if (viewType == -4) {
            return createFooterViewHolder(parent, viewType);
        }

        if (viewType == -2) {
            return createLoadMoreViewHolder(parent);
        }

        // Any custom type reaches createItemViewHolder with its viewType, so subclasses can tell
        // their item layouts apart there.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == -1) {
            // Items are bound by data position with the header offset removed; the header, footer
            // and load-more binders get the raw adapter position.
            bindItem(holder, getDataPosition(position));
            return;
        }
        if (getItemViewType(position) == -3) {
            bindHeader(holder, position);
            return;
        }
        if (getItemViewType(position) == -4) {
            bindFooter(holder, position);
            return;
        }
        if (getItemViewType(position) == -2) {
            bindLoadMoreView(holder, position);
            return;
        }
        bindItem(holder, getDataPosition(position));
    }

    public H getHeader() {
        return header;
    }

    public F getFooter() {
        return footer;
    }

    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void bindHeader(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int dataPosition);

    public abstract RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType);

    public abstract void bindFooter(RecyclerView.ViewHolder holder, int position);

    /**
     * Takes a data position, not an adapter position; when a header is present, translate with
     * getDataPosition first.
     */
    public I getItem(int position) {
        return items.get(position);
    }

    protected RecyclerView.ViewHolder createLoadMoreViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more_layout, parent, false);
        return new LoadMoreViewHolder(view);
    }

    private void bindLoadMoreView(RecyclerView.ViewHolder holder, int position) {
        // recyclerView must be non-null here. In a staggered grid the row gets full-span params so
        // it stretches across every column.
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            holder.itemView.setLayoutParams(params);
        }
        if (holder instanceof LoadMoreView) {
            // Message mode wins over the loading state. Otherwise the row shows the loading
            // indicator, and once hasMoreData is false it turns INVISIBLE, which keeps its space.
            if (showMessageView) {
                holder.itemView.setVisibility(View.VISIBLE);
                ((LoadMoreView) holder).showMessage(loadMoreMessage);
            } else {
                ((LoadMoreView) holder).showLoading();
                if (hasMoreData) {
                    holder.itemView.setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 设置加载更多的监听器
     */
    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // Setting a listener is what adds the load-more row. hasLoadMoreRow is never set back to false.
        this.hasLoadMoreRow = true;
        this.loadMoreListener = onLoadMoreListener;
    }

    /**
     * Switches the row to message mode, so the next bind hides the progress bar and shows
     * errorMsg.
     */
    public void showLoadMoreError(String errorMsg) {
        this.loadMoreMessage = errorMsg;
        this.showMessageView = true;
        this.refreshLoadMoreItem();
    }

    /**
     * Without the load-more row, this re-binds whatever occupies the last position instead.
     */
    private void refreshLoadMoreItem() {
        // The last adapter position holds the load-more row whenever hasLoadMoreRow is set.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 当没有更多数据了，需要调用这个函数，以展示效果。
     */
    public void setNoMoreData() {
        this.hasMoreData = false;
        this.refreshLoadMoreItem();
    }

    /**
     * false enters message mode with loadMoreMessage; true returns to the loading state.
     */
    public void setHasMore(boolean hasMore) {
        this.showMessageView = !hasMore;
        this.refreshLoadMoreItem();
    }

    public void setLoadMoreMessage(String msg) {
        this.loadMoreMessage = msg;
        this.refreshLoadMoreItem();
    }

    protected boolean hasHeader() {
        return getHeader() != null;
    }

    protected boolean hasFooterView() {
        return getFooter() != null;
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    public boolean isFooterPosition(int position) {
        if (!hasFooterView()) {
            return false;
        }
        if (hasLoadMoreRow) {
            // The footer sits directly before the load-more row when that row exists, and
            // otherwise at the last position.
            return position == getItemCount() - 2;
        }
        return position == getItemCount() - 1;
    }

    private boolean isLoadMorePosition(int position) {
        return hasLoadMoreRow && position == getItemCount() - 1;
    }

    /**
     * Only meaningful for item positions: the header position maps to -1, and footer or load-more
     * positions map past the end of items.
     */
    public int getDataPosition(int position) {
        if (hasHeader()) {
            return position - 1;
        }
        return position;
    }

    /**
     * Subclass hook; any value other than Integer.MIN_VALUE becomes the view type of the item at
     * this data position.
     */
    protected int getCustomViewType(int position) {
        return Integer.MIN_VALUE;
    }

    /**
     * Default holder for the load-more row, looking up its progress bar and text view in
     * view_load_more_layout.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder implements LoadMoreView {

        public ProgressBar progressBar;

        public TextView textView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_load_more);
            textView = (TextView) itemView.findViewById(R.id.txt_load_more);
        }

        @Override
        public void showMessage(String msg) {
            // Message mode hides the progress bar entirely and shows only the text.
            progressBar.setVisibility(View.GONE);
            textView.setText(msg);
        }

        @Override
        public void showLoading() {
            progressBar.setVisibility(View.VISIBLE);
            textView.setText("加载中...");
        }
    }
}
