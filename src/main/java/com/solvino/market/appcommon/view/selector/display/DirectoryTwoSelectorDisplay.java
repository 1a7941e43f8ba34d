/*
 * Builds a horizontal row holding two vertical RecyclerViews, the left for the main directory and
 * the right for the second, each fed by a RecyclerEntryAdapter of SelectorOneItemView rows.
 * populate or showMainDirectory fills the left column and empties the right. A tap in either
 * column marks the matching item by code, refreshes that column and forwards the tap to the
 * listener kept by the base class. The owner answers a left tap by passing that item's children to
 * showSecondDirectory.
 */
package com.solvino.market.appcommon.view.selector.display;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.model.SelectorDO;
import com.solvino.market.appcommon.model.SelectorItemDO;

import java.util.ArrayList;

/**
 * Two-level list: the main directory on the left, its second directory on the right. Choosing a
 * main item marks it and reports it, so the owner can hand in that item's second directory through
 * showSecondDirectory; choosing a second item marks it and reports it.
 */
public class DirectoryTwoSelectorDisplay extends BaseSelectorDisplay {
    /**
     * No initializers: initView sets these during the superclass constructor.
     */
    private RecyclerEntryAdapter mMainAdapter;
    private RecyclerEntryAdapter mSecondAdapter;
    /**
     * These lists are handed to the adapters at creation, and select marks items in them.
     */
    private ArrayList<SelectorItemDO> mMainList;
    private ArrayList<SelectorItemDO> mSecondList;

    public DirectoryTwoSelectorDisplay(Context context) {
        super(context);
    }

    public DirectoryTwoSelectorDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectoryTwoSelectorDisplay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMainList = new ArrayList<>();
        mSecondList = new ArrayList<>();
        // Both columns use SelectorOneItemView rows; only their lists and selection listeners
        // differ.
        mMainAdapter = new RecyclerEntryAdapter<>(mMainList, SelectorOneItemView.class);
        mSecondAdapter = new RecyclerEntryAdapter<>(mSecondList, SelectorOneItemView.class);
        mMainAdapter.setSelectionListener(new SelectionListener<Entry>() {
            @Override
            public void onSelectionChanged(Entry data, boolean confirmed, Intent action) {
                // A tap on an entry that is not a SelectorItemDO is ignored and not forwarded.
                if (data instanceof SelectorItemDO) {
                    select(mMainList, (SelectorItemDO) data);
                    // Refreshes the column so the changed marks show.
                    mMainAdapter.refresh();
                    // mListener belongs to the base class and may be unset; the tap is then only
                    // marked.
                    if (mListener != null) {
                        mListener.onSelectionChanged(data, confirmed, action);
                    }
                }
            }
        });
        mSecondAdapter.setSelectionListener(new SelectionListener<Entry>() {
            @Override
            public void onSelectionChanged(Entry data, boolean confirmed, Intent action) {
                if (data instanceof SelectorItemDO) {
                    select(mSecondList, (SelectorItemDO) data);
                    mSecondAdapter.refresh();
                    if (mListener != null) {
                        mListener.onSelectionChanged(data, confirmed, action);
                    }
                }
            }
        });
        // Width 0 with weight 1 on both columns gives each half of the row.
        row.addView(createList(mMainAdapter), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(createList(mSecondAdapter), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private RecyclerView createList(RecyclerEntryAdapter adapter) {
        RecyclerView rv = new RecyclerView(getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        return rv;
    }

    private static void select(ArrayList<SelectorItemDO> list, SelectorItemDO chosen) {
        for (SelectorItemDO item : list) {
            // Marks every item whose code equals the chosen code, so items sharing a code are
            // marked together; an item with a null code is never marked, even when the chosen code
            // is null too.
            item.isSelected = item.code != null && item.code.equals(chosen.code);
        }
    }

    @Override
    public void populate(Entry data) {
        // Other Entry types are ignored.
        if (data instanceof SelectorDO) {
            showMainDirectory(((SelectorDO) data).list);
        }
    }

    @Override
    public void showMainDirectory(ArrayList<SelectorItemDO> mainDirectoryList) {
        // A null or empty list leaves both columns as they were.
        if (mainDirectoryList != null && mainDirectoryList.size() > 0) {
            mMainAdapter.clearItems();
            mMainAdapter.setItems(mainDirectoryList);
            // The right column is emptied because its items belonged to the previous main list.
            mSecondAdapter.clearItems();
        }
    }

    @Override
    public void showSecondDirectory(ArrayList<SelectorItemDO> secondDirectoryList) {
        // Cleared first, so passing null simply empties the right column.
        mSecondAdapter.clearItems();
        if (secondDirectoryList != null) {
            mSecondAdapter.setItems(secondDirectoryList);
        }
    }
}
