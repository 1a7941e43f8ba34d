/*
 * Shows a single-level selector as a vertical RecyclerView whose rows are SelectorOneItemView.
 * populate and showMainDirectory load items into the adapter. A row tap comes back through the
 * adapter's listener, marks that item selected and the others not, refreshes, and forwards the
 * event to the outside listener. showSecondDirectory does nothing at this level.
 */
package com.solvino.market.appcommon.view.selector.display;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.model.SelectorDO;
import com.solvino.market.appcommon.model.SelectorItemDO;

import java.util.ArrayList;

public class DirectoryOneSelectorDisplay extends BaseSelectorDisplay {
    private RecyclerEntryAdapter mAdapter;
    private ArrayList<SelectorItemDO> mList;

    public DirectoryOneSelectorDisplay(Context context) {
        super(context);
    }

    public DirectoryOneSelectorDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectoryOneSelectorDisplay(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks mList, the list given to the adapter when it was created, and matches on code. With
     * codes a, b and c, tapping b leaves only b selected.
     */
    private void updateUI(SelectorItemDO itemDO) {
        for (SelectorItemDO item : mList) {
            if (item.code.equals(itemDO.code)) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }
        mAdapter.refresh();
    }

    @Override
    protected void initView() {
        inflate(getContext(), R.layout.ls_view_directory_one_display, this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_list);
        mList = new ArrayList<>();
        mAdapter = new RecyclerEntryAdapter<>(mList, SelectorOneItemView.class);
        mAdapter.setSelectionListener(new SelectionListener<Entry>() {
            @Override
            public void onSelectionChanged(Entry data, boolean confirmed, Intent action) {
                // Events carrying anything other than a SelectorItemDO are dropped and not
                // forwarded.
                if (data instanceof SelectorItemDO) {
                    updateUI((SelectorItemDO) data);
                    if (mListener != null) {
                        mListener.onSelectionChanged(data, confirmed, action);
                    }
                }
            }
        });
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void populate(Entry data) {
        if (data instanceof SelectorDO) {
            showMainDirectory(((SelectorDO) data).list);
        }
    }

    @Override
    public void showMainDirectory(ArrayList<SelectorItemDO> mainDirectoryList) {
        // A null or empty list keeps the current rows. Otherwise the adapter is cleared and then
        // given the new items.
        if (mainDirectoryList != null && mainDirectoryList.size() > 0) {
            mAdapter.clearItems();
            mAdapter.setItems(mainDirectoryList);
        }
    }

    @Override
    public void showSecondDirectory(ArrayList<SelectorItemDO> secondDirectoryList) {
    }
}
