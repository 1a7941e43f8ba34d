/*
 * Base for a single-column list of first-level categories that keeps one ShopClassDO entry marked
 * as selected and hands the choice to a subclass through selectItem. initView builds a
 * RecyclerView whose adapter wraps mList, renders rows with the given viewClass and reports taps
 * back to onSelectionChanged. populate passes new items to showMainDirectory, which replaces the
 * adapter contents and replays any entry already flagged as selected.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.model.SelectorItemDO;
import com.shop.lingsir.lingsirlife.data.model.ShopClassDO;

import java.util.ArrayList;
import java.util.List;

public abstract class DirectoryParentSelectDisplay<T extends SelectorItemDO> extends RelativeLayout implements Populator<List<T>>,SelectionListener{

    private ArrayList<ShopClassDO> mList;
    private RecyclerEntryAdapter mAdapter;
    /**
     * Row view type for the adapter; each constructor stores it before calling initView, because
     * initView passes it to the adapter.
     */
    private Class viewClass;

    public DirectoryParentSelectDisplay(Context context,Class viewClass) {
        super(context);
        this.viewClass = viewClass;
        initView();
    }

    public DirectoryParentSelectDisplay(Context context, AttributeSet attrs,Class viewClass) {
        super(context, attrs);
        this.viewClass = viewClass;
        initView();
    }

    public DirectoryParentSelectDisplay(Context context, AttributeSet attrs, int defStyleAttr,Class viewClass) {
        super(context, attrs, defStyleAttr);
        this.viewClass = viewClass;
        initView();
    }

    /**
     * Marks exactly the entries whose classId equals the chosen one and clears the rest, e.g.
     * choosing classId 7 in a list of 3, 7 and 9 leaves only 7 selected, then redraws the rows.
     */
    private void updateUI(ShopClassDO data) {
        for (ShopClassDO shopClassDO : mList) {
            if (shopClassDO.classId == data.classId) {
                shopClassDO.isSelected = true;
            } else {
                shopClassDO.isSelected = false;
            }
        }
        mAdapter.refresh();
    }

    public abstract void selectItem(SelectorItemDO e);


    /**
     * A null or empty list keeps the current rows.
     */
    public void showMainDirectory(List<T> items) {
        if (items != null && items.size() > 0) {
            mAdapter.clearItems();
            mAdapter.setItems(items);
            for (SelectorItemDO item : items) {
                if (item.isSelected) {
                    // Only ShopClassDO entries are replayed, so preselected items of another
                    // SelectorItemDO type never reach selectItem.
                    if (item instanceof ShopClassDO) {
                        selectItem((ShopClassDO) item);
                    }
                }
            }
        }
    }

    protected void initView() {
        inflate(getContext(), R.layout.ls_view_directory_one_display, this);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        mList = new ArrayList<>();
        mAdapter = new RecyclerEntryAdapter(mList,viewClass);
        mAdapter.setSelectionListener(this);
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        setBackgroundColor(this.getResources().getColor(R.color.ls_third_bg_color));
    }

    @Override
    public void populate(List<T> items) {
        if (items != null) {
            showMainDirectory(items);
        }
    }

    @Override
    public void onSelectionChanged(Object result, boolean selected, Intent intent) {
        // Only taps carrying the LS.ACTION_LIST_ITEM action count, and the result is then cast to
        // ShopClassDO.
        if (intent != null && result != null && "LS.ACTION_LIST_ITEM".equals(intent.getAction())) {
            ShopClassDO data = (ShopClassDO) result;
            // Tapping the row that is already selected does nothing, so selectItem fires only when
            // the selection changes.
            if(!data.isSelected){
                updateUI(data);
                selectItem(data);
            }
        }
    }
}
