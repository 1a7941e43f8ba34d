/*
 * Lays out a RecyclerView adapter with an optional header view at position 0, the data rows, an
 * optional footer view and an optional load-more row at the end. Negative view types mark the
 * extra rows, and onCreateViewHolder wraps the stored views for them, while data rows go to the
 * subclass's onCreateItemViewHolder and are filled by bindItem. countItems includes header and
 * footer, and getItemCount adds the load-more row only while it is visible. When a header exists,
 * clearItems records the old count in pendingCount and the next setItems uses it as the old size
 * of a diff, so the header row is kept rather than redrawn.
 */
package com.lanmevio.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevio.entry.PositionAware;
import com.lanmevio.entry.selection.Populator;

import java.util.List;

public abstract class HeaderRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    private boolean hasHeader;
    private View headerView;
    private boolean hasFooter;
    private View footerView;
    private boolean hasLoadMoreView;
    private View loadMoreView;

    private boolean loadMoreVisible;

    /**
     * Called only for non-negative view types, that is for data rows.
     */
    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Item count saved by clearItems while a header exists; zero means none is saved.
     */
    private int pendingCount;

    /**
     * Returns the saved count and resets it to zero, or the current item count when none was
     * saved.
     */
    private int consumePendingCount() {
        int pendingItemCount;
        if (pendingCount == 0) {
            pendingItemCount = getItemCount();
        } else {
            pendingItemCount = pendingCount;
            pendingCount = 0;
        }
        return pendingItemCount;
    }

    public HeaderRecyclerAdapter() {
    }

    public HeaderRecyclerAdapter(List<T> items) {
        super(items);
    }

    @Override
    public int getItemCount() {
        int count = countItems();
        if (hasLoadMoreView && loadMoreVisible) {
            count++;
        }

        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type >= 0) {
            // The data index comes from the holder's layout position minus the header, not from
            // the position argument.
            int dataPosition = getDataPosition(holder);
            bindItem(holder, dataPosition , items.get(dataPosition));
        }
    }

    /**
     * Default binding, which subclasses may override; the view itself receives the item.
     */
    public void bindItem(RecyclerView.ViewHolder holder, int position, T item) {
        View view = holder.itemView;
        // A PositionAware row learns its data position before it is populated.
        if (view instanceof PositionAware) {
            ((PositionAware) view).setPosition(position);
        }
        if (view instanceof Populator) {
            ((Populator) view).populate(item);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // Header, footer, load-more and unknown rows take every column of a grid, and
                    // data rows take one cell.
                    return type < 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        hasHeader = this.headerView != null;
    }

    public void setLoadMoreVisible(boolean visible) {
        if (loadMoreVisible != visible) {
            // Counts are compared around the flag change, so a notify call runs only when the row really
            // appears or goes. Without a load-more view the count never moves and neither is
            // called.
            int oldCount = getItemCount();
            loadMoreVisible = visible;
            if (loadMoreVisible) {
                if (getItemCount() - oldCount == 1) {
                    // The load-more row is last, so it appears at the old count; with 10 rows it
                    // is inserted at index 10.
                    notifyItemInserted(oldCount);
                }
            } else {
                if (getItemCount() - oldCount == -1) {
                    // The removed load-more row was the last one; with 11 rows before, index 10 is
                    // removed.
                    notifyItemRemoved(oldCount - 1);
                }
            }
        }
    }

    // View types: -1 header, -2 footer, -3 load-more view, -100 none;
    // data rows use getDataItemType, falling back to 0.
    @Override
    public int getItemViewType(int position) {
        // For a header and 3 items, lastPosition is 3: positions 1 to 3 map to data indexes 0 to
        // 2, position 4 is the footer or else the load-more row, and position 5 is the load-more
        // row only when a footer exists.
        int headCount = hasHeader ? 1 : 0;
        int lastPosition = headCount + items.size() - 1;
        int type;
        if (headCount <= position && position <= lastPosition) {
            type = getDataItemType(position - headCount);
            if (type == -100) {
                // Data rows are never negative, so they are never mistaken for header, footer or
                // load-more rows.
                type = 0;
            }
            return type;
        } else if (hasHeader && position == 0) {
            return -1;
        }
        //finally adjust the last position
        if (position == lastPosition + 1) {
            if (hasFooter) {
                return -2;
            } else if (hasLoadMoreView) {
                return -3;
            }
        } else if (position == lastPosition + 2) {
            if (hasLoadMoreView) {
                return -3;
            }
        }

        return -100;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= 0) {
            return onCreateItemViewHolder(parent, viewType);
        } else if (viewType == -1) {
            return new BaseHolder(headerView);
        } else if (viewType == -2) {
            return new BaseHolder(footerView);
        } else if (viewType == -3) {
            return new BaseHolder(loadMoreView);
        }

        // Types with no matching row get no holder.
        return null;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        hasFooter = this.footerView != null;
    }

    @Override
    public void setItems(List<T> items) {
        // Only the header row survives the diff, since position 0 is the only pair treated as the
        // same item. After clearing a header and 4 rows, the old size is 5; with 3 new items the
        // new size is 4, so 4 removals and 3 insertions are dispatched.
        if (hasHeader) {
            final int previousCount = this.consumePendingCount();
            addAll(items);

            android.support.v7.util.DiffUtil.calculateDiff(new android.support.v7.util.DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return previousCount;
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return oldItemPosition == 0 && newItemPosition == 0;
                }

                @Override
                public int getNewListSize() {
                    return HeaderRecyclerAdapter.this.getItemCount();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return true;
                }
            }, false).dispatchUpdatesTo(this);
        } else {
            super.setItems(items);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Under a StaggeredGridLayoutManager, a row whose holder.getLayoutPosition() is 0 spans all columns.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p =
                    (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public void setLoadMoreView(View loadMoreView) {
        // The flag is set even for a null view, unlike the header and footer setters.
        this.hasLoadMoreView = true;
        this.loadMoreView = loadMoreView;
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position =  holder.getLayoutPosition();
        return hasHeader ? position - 1 : position;
    }

    @Override
    public void refresh() {
        // The load-more row is hidden before the full redraw, so it is not counted.
        loadMoreVisible = false;
        // After a full refresh the current count is the one the view knows.
        pendingCount = 0;
        super.refresh();
    }

    protected int getDataItemType(int position) {
        return -100;
    }

    @Override
    public void clearItems() {
        if (hasHeader) {
            pendingCount = getItemCount();
        }
        super.clearItems();
    }

    @Override
    public int countItems() {
        int count = super.countItems();
        if (hasHeader) {
            count++;
        }
        if (hasFooter) {
            count++;
        }
        return count;
    }

    public boolean isLoadMoreVisible() {
        return loadMoreVisible;
    }
}
