/*
 * Lists bills that are not yet finished, with an UnFinishBriefBillView header above a RecyclerView
 * of bill items, both reporting taps to this fragment. Data comes from
 * OutCountPresenter.loadOutCount on first view and on refresh. Each answer in showOutCount
 * replaces the header data, the items and the section dividers together, so all three always
 * describe the same response.
 */
package com.solvino.market.pinmoney.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.ui.adapter.BaseSectionDecoration;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.lanmevio.util.ActivityUtils;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.presenter.OutCountContract;
import com.solvino.market.pinmoney.presenter.OutCountPresenter;
import com.solvino.market.pinmoney.activity.BillDetailActivity;
import com.solvino.market.pinmoney.activity.RepaymentActivity;
import com.solvino.market.pinmoney.adapter.UnFinishBillAdapter;
import com.solvino.market.pinmoney.input.BillSectionDecoration;
import com.solvino.market.pinmoney.data.model.BillItemDO;
import com.solvino.market.pinmoney.data.model.OutCountDO;
import com.solvino.market.pinmoney.view.PagerRefreshFragment;
import com.solvino.market.pinmoney.view.UnFinishBriefBillView;
import com.platform.ui.BaseRecycleFragment;

public class UnFinishBillFragment extends BaseRecycleFragment<OutCountPresenter> implements SelectionListener, OutCountContract.View2, PagerRefreshFragment {
    public UnFinishBriefBillView briefBillView;
    public BaseSectionDecoration sectionDecoration;

    @Override
    public void initView() {
        super.initView();
        // The loading shown here is hidden in showOutCount once the first answer arrives.
        showLoading();
        presenter.loadOutCount("");
    }

    public void onSelectionAction(Entry item, boolean isSelected, Intent intent) {
        String selectedValue = intent.getAction();
        // The repayment action opens RepaymentActivity. The list-item action must carry a
        // BillItemDO, whose serialNo opens its detail. Other actions are ignored.
        if ("LS.ACTION_PINMONEY_REPAYMENT".equals(selectedValue)){

            ActivityUtils.startActivityByClass(getContext(), RepaymentActivity.class);
        } else if ("LS.ACTION_LIST_ITEM".equals(selectedValue)){
            BillItemDO itemDO = (BillItemDO) item;
            BillDetailActivity.start(getContext(),itemDO.serialNo);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_fragment_havenotbill;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSelectionChanged(Object item, boolean isSelected, Intent intent) {
        onSelectionAction((Entry) item, isSelected, intent);
    }

    @Override
    public void setPresenter() {
        presenter = new OutCountPresenter(getContext(),this);
    }

    @Override
    public void showOutCount(OutCountDO outCountDO) {
        hideLoading();
        briefBillView.populate(outCountDO);
        // Clears the old items so that a refresh replaces the list rather than appending to it.
        if (!adapter.isEmpty()) adapter.clearItems();
        // The previous decoration is removed before the new one is added. RecyclerView keeps every
        // decoration it is given, so without this each refresh would draw another set of dividers.
        if (sectionDecoration != null) {
            recyclerView.removeItemDecoration(sectionDecoration);
        }
        // Sections are computed from this answer's item list, and the same list is added to the
        // adapter below, so the dividers line up with the items.
        sectionDecoration = new BaseSectionDecoration(new BillSectionDecoration(outCountDO.getItemList()), 0, getResources().getColor(R.color.ls_color_line_default));
        recyclerView.addItemDecoration(sectionDecoration);
        adapter.addAll(outCountDO.getItemList());
        refreshView();
    }

    @Override
    protected void initHeader() {
        // The cast requires adapter to be set already and to be a HeaderRecyclerAdapter, so
        // initAdapter must have run before initHeader.
        briefBillView = new UnFinishBriefBillView(getContext());
        briefBillView.setSelectionListener(this);
        ((HeaderRecyclerAdapter) adapter).setHeaderView(briefBillView);
    }

    @Override
    protected void initAdapter() {
        // Both the adapter and the header report to this fragment, so item taps and repayment taps
        // share onSelectionAction.
        adapter = new UnFinishBillAdapter();
        adapter.setSelectionListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void refresh() {
        // Returns early if setPresenter has not run yet, so an early pager refresh is skipped.
        if (presenter == null)return;
        presenter.loadOutCount("");
    }
}
