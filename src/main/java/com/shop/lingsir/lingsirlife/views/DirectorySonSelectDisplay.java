/*
 * Base for a single-column list of second-level choices, such as SmallClassDO classes or
 * OrderTypeDO order types, that keeps one entry marked as selected and reports a new choice to the
 * subclass through smallItemClick. initView wires a RecyclerView adapter over mList with the given
 * row view class and registers this view for tap callbacks. populate replaces the rows, and
 * onSelectionChanged updates the selection marks before calling smallItemClick.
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
import com.shop.lingsir.lingsirlife.data.model.OrderTypeDO;
import com.shop.lingsir.lingsirlife.data.model.SmallClassDO;

import java.util.ArrayList;
import java.util.List;

public abstract class DirectorySonSelectDisplay<T extends SelectorItemDO> extends RelativeLayout implements Populator<List<T>>,SelectionListener{

    private ArrayList<SelectorItemDO> mList;
    private RecyclerEntryAdapter mAdapter;
    private Class viewClass;

    public DirectorySonSelectDisplay(Context context,Class viewClass) {
        super(context);
        this.viewClass = viewClass;
        initView();
    }

    public DirectorySonSelectDisplay(Context context, AttributeSet attrs,Class viewClass) {
        super(context, attrs);
        this.viewClass = viewClass;
        initView();
    }

    public DirectorySonSelectDisplay(Context context, AttributeSet attrs, int defStyleAttr,Class viewClass) {
        super(context, attrs, defStyleAttr);
        this.viewClass = viewClass;
        initView();
    }

    /**
     * Matching depends on each entry's type: SmallClassDO entries compare by classId, OrderTypeDO
     * entries by code, and entries of any other type keep their flag. If the list holds
     * SmallClassDO entries, the chosen item must be a SmallClassDO too, because it is cast for the
     * comparison.
     */
    private void updateUI(SelectorItemDO selectorItemDO) {
        for (SelectorItemDO object : mList) {
            if(object instanceof SmallClassDO) {
                if (((SmallClassDO) object).classId == ((SmallClassDO) selectorItemDO).classId) {
                    object.isSelected = true;
                } else {
                    object.isSelected = false;
                }
            }else if(object instanceof OrderTypeDO){
                // The code of each listed OrderTypeDO must be non-null, since equals is called on
                // it.
                if(object.code.equals(selectorItemDO.code)){
                    object.isSelected = true;
                } else {
                    object.isSelected = false;
                }
            }
        }
        mAdapter.refresh();
    }


    public abstract void smallItemClick(SelectorItemDO shopClassDO);


    /**
     * Unlike the parent list, preselected entries are not reported here; the rows are only
     * replaced, and a null or empty list leaves them unchanged.
     */
    public void showMainDirectory(List<T> itemDOs) {
        if (itemDOs != null) {
            if(itemDOs.size() > 0){
                mAdapter.clearItems();
                mAdapter.setItems(itemDOs);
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
    }

    @Override
    public void populate(List<T> selections) {
        if (selections != null) {
            showMainDirectory(selections);
        }
    }

    @Override
    public void onSelectionChanged(Object result, boolean selected, Intent intent) {
        // Any non-null result counts whatever the intent, and it must be a SelectorItemDO; tapping
        // the entry that is already selected is ignored.
        if(result != null){
            SelectorItemDO data = (SelectorItemDO) result;
            if(!data.isSelected){
                updateUI(data);
                smallItemClick(data);
            }
        }
    }
}
