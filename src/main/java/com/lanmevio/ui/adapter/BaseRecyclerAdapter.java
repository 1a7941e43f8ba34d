/*
 * Holds a list of rows for a RecyclerView adapter and gives subclasses helpers to add, read, clear
 * and count them. Every count and lookup reads the single items list, and subclasses may override
 * countItems, clearItems and refresh to account for extra rows. Changing the list with add, addAll
 * or clearItems sends no notification; setItems, reset and refresh do.
 */
package com.lanmevio.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionSource<com.lanmevio.entry.data.Entry> {
    protected SelectionListener<com.lanmevio.entry.data.Entry> selectionListener;
    protected List<T> items;

    public class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }

    }

    public BaseRecyclerAdapter() {
        items = new ArrayList<>();
    }

    /**
     * A non-null list is stored as given, so later changes the caller makes to it show up in this
     * adapter; null becomes a new empty list.
     */
    public BaseRecyclerAdapter(List<T> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null objects are skipped silently.
     */
    public void add(T obj) {
        if (obj != null) items.add(obj);
    }

    public void addAll(List<T> data) {
        items.addAll(data);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Appends to the current rows rather than replacing them, then redraws everything.
     */
    public void setItems(List<T> items) {
        addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Clearing runs before refresh so the view is notified of the already empty list.
     */
    public void reset() {
        clearItems();
        refresh();
    }

    /**
     * Returns null for a position at or past the end; a negative position reaches List.get and
     * throws.
     */
    public T getItem(int position) {
        if (items.size() <= position) return null;

        return items.get(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Subclasses override this to add extra rows, while getDataSize always reports only the stored
     * list.
     */
    public int countItems() {
        return items.size();
    }

    public int getDataSize() {
        return items.size();
    }

    @Override
    public void setSelectionListener(SelectionListener<com.lanmevio.entry.data.Entry> listener) {
        selectionListener = new WeakReference<>(listener).get();
    }
}
