/*
 * Shows the bill page, with a BillBriefView summary placed as the top of a paged BillListView.
 * Loading takes two steps. loadBills asks the presenter for base info, and showBillBaseInfo stores
 * billDate and refreshes the list. The list's listener then requests pages using the stored
 * billDate and transType, and each page arrives in showBillList. Taps from both the list and the
 * summary come back through one selection callback and are routed by intent action.
 */
package com.solvino.market.pinmoney.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.ActivityUtils;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.presenter.BillContract;
import com.solvino.market.pinmoney.presenter.BillPresenter;
import com.solvino.market.pinmoney.activity.BillDetailActivity;
import com.solvino.market.pinmoney.activity.BillHistoryActivity;
import com.solvino.market.pinmoney.activity.ChooseTypeActivity;
import com.solvino.market.pinmoney.activity.RepaymentActivity;
import com.solvino.market.pinmoney.data.model.BillBaseInfoDO;
import com.solvino.market.pinmoney.data.model.BillItemDO;
import com.solvino.market.pinmoney.data.model.BillListDO;
import com.solvino.market.pinmoney.view.BillBriefView;
import com.solvino.market.pinmoney.view.BillListView;
import com.solvino.market.pinmoney.view.PagerRefreshFragment;
import com.platform.ui.BaseFragment;

public class HaveBillFragment extends BaseFragment<BillPresenter> implements SelectionListener, BillContract.View2, PagerRefreshFragment {
    public BillListView billList;
    public BillBriefView briefView;

    /**
     * Filter sent with every page request. It is replaced by the server's value in showBillList
     * and by the user's choice in onActivityResult.
     */
    public String transType="";
    public String billDate = "";
    public int pageNo = 1;

    @Override
    protected void initView() {
        billList = findView(R.id.content_view);
        briefView = new BillBriefView(getContext());
        billList.setTopLayout(briefView);
        billList.setSelectionListener(this);
        briefView.setSelectionListener(this);
        billList.setOnLoadMoreListener(new BillListView.OnLoadMoreListener() {
            @Override
            public void onloadmore(int pagno) {
                // Page numbers reach the presenter as strings: page 3 becomes "3". A
                // pull-to-refresh always asks for "1". Both calls read billDate and transType at
                // the time of the request.
                presenter.loadBillList(billDate, transType, "" + (pagno));
            }

            @Override
            public void onrefresh() {
                presenter.loadBillList(billDate, transType, "1");
            }
        });
        showLoading();
        loadBills();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSelectionChanged(Object item, boolean isSelected, Intent intent) {
        onSelectionAction((Entry) item, isSelected, intent);
    }

    public void onSelectionAction(Entry item, boolean isSelected, Intent intent) {
        String selectedValue = intent.getAction();
        // Each action expects its own item type. List items must be BillItemDO, and the filter
        // action carries the BillListDO whose transTypeMap is passed to ChooseTypeActivity under
        // request code 1, answered in onActivityResult. Actions not matched are ignored.
        if ("LS.ACTION_LIST_ITEM".equals(selectedValue)){
            BillItemDO itemDO = (BillItemDO) item;
            BillDetailActivity.start(getContext(),itemDO.serialNo);
        } else if ("LS.ACTION_PINMONEY_FILT_BILL".equals(selectedValue)){
            //这里跑去choosetypeactivity  然后resultok
            ChooseTypeActivity.start(this,((BillListDO) item).transTypeMap,transType,1);
        } else if ("LS.ACTION_PINMONEY_HISTORY_BILL".equals(selectedValue)){
            ActivityUtils.startActivityByClass(getContext(), BillHistoryActivity.class);
        } else if ("LS.ACTION_PINMONEY_REPAYMENT".equals(selectedValue)){

            ActivityUtils.startActivityByClass(getContext(), RepaymentActivity.class);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_fragment_havebill;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }
    @Override
    public void refresh() {
        // refresh can arrive before setPresenter has run; it then does nothing instead of failing
        // on a null presenter.
        if (presenter == null)return;
        loadBills();
    }

    public void loadBills(){
        // Base info is requested first because showBillBaseInfo supplies the billDate that every
        // list request uses.
        presenter.loadBillBaseInfo("");
    }

    @Override
    public void showBillBaseInfo(BillBaseInfoDO billBaseInfoDO) {
        // billDate is stored before billList.onRefresh(), so a reload started from there reads the
        // new date rather than the previous one.
        billDate = billBaseInfoDO.billDate;
        briefView.populate(billBaseInfoDO);
        billList.onRefresh();
        billList.setStatus(briefView.getState(billBaseInfoDO));
    }

    @Override
    public void showBillList(BillListDO billListDO) {
        // Ends the loading indicator shown in initView or onActivityResult once a page has
        // arrived.
        hideLoading();
        transType = billListDO.transType;
        billList.populate(billListDO);
    }

    @Override
    public void setPresenter() {
        presenter = new BillPresenter(getContext(),this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter request (code 1) answered with RESULT_OK changes the filter. A cancelled
        // choice keeps the previous transType.
        if (resultCode==Activity.RESULT_OK&&requestCode==1){
            showLoading();
            // The chosen filter comes from the "type" extra and is set before the list refresh so
            // that the reload uses it.
            transType = data.getStringExtra("type");
            billList.onRefresh();
        }
    }
}
