/*
 * Shows one month's bill list with paging and a transaction-type filter. The month comes from the
 * "billDate" extra read in initDataBundle. BillListView requests pages through its load-more
 * listener, and each request sends the month, the current transType and the page number as text to
 * BillPresenter2. showBillList then sets the title and fills the list. Choosing a filter opens
 * ChooseTypeActivity with request code 1; its result replaces transType and refreshes the list.
 */
package com.solvino.market.pinmoney.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.presenter.BillContract2;
import com.solvino.market.pinmoney.presenter.BillPresenter2;
import com.solvino.market.pinmoney.data.model.BillItemDO;
import com.solvino.market.pinmoney.data.model.BillListDO;
import com.solvino.market.pinmoney.view.BillListView;
import com.platform.ui.BaseFragmentActivity;

public class MonthBillActivity extends BaseFragmentActivity<BillPresenter2> implements
        SelectionListener, BillContract2.View2 {


    private BillListView billListView;
    private TitleView titleView;


    private String billDate;

    /**
     * The extra key here must match the one read in initDataBundle.
     */
    public static void start(Context context, String billDate) {

        Intent intent = new Intent(context, MonthBillActivity.class);
        intent.putExtra("billDate", billDate);
        context.startActivity(intent);
    }


    @Override
    public void initViews() {

        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        billListView = (BillListView) findViewById(R.id.billlist);
        billListView.setSelectionListener(this);
        billListView.setOnLoadMoreListener(new BillListView.OnLoadMoreListener() {
            @Override
            public void onloadmore(int pageIndex) {

                // The page index is sent as text, so page 3 becomes "3". transType carries the
                // chosen filter into every page.
                presenter.loadBillList(billDate, transType, pageIndex + "");
            }

            @Override
            public void onrefresh() {
                // A refresh always restarts from page "1" with the current filter.
                presenter.loadBillList(billDate, transType, "1");
            }
        });
        // Called after the listener is installed, so the refresh can reach onrefresh.
        refreshBillList();

    }

    public void refreshBillList() {


        billListView.onRefresh();
    }

    /**
     * The action decides the cast. A list-item click carries a BillItemDO, whose serialNo opens
     * the detail page. A filter click carries the BillListDO, whose transTypeMap feeds the type
     * chooser.
     */
    public void handleSelection(Entry item, boolean isSelected, Intent clickIntent) {
        String action = clickIntent.getAction();
        if ("LS.ACTION_LIST_ITEM".equals(action)) {
            BillItemDO billItemDO = (BillItemDO) item;
            BillDetailActivity.start(this, billItemDO.serialNo);
        } else if ("LS.ACTION_PINMONEY_FILT_BILL".equals(action)) {
            BillListDO billListDO = (BillListDO) item;
            // Request code 1 ties this call to the matching case in onActivityResult; the current
            // transType is passed along.
            ChooseTypeActivity.start(this.getActivity(), billListDO.transTypeMap, transType, 1);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_monthbill;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            billDate = bundle.getString("billDate");
        }
    }

    @Override
    public void setPresenter() {
        presenter = new BillPresenter2(this, this);

    }

    @Override
    public void showBillList(BillListDO billList) {

        // billDate arrives as yyyyMM and is turned into year-month form followed by 账单 for the
        // title.
        String date = StringUtil.translateDate(billList.billDate, "yyyyMM", "yyyy年MM月");
        String title = date + "账单";
        titleView.setTitleTextString(title);

        billListView.populate(billList);
    }

    /**
     * Empty until a filter is chosen, and sent with every list request.
     */
    private String transType = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the filter and the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The chooser returns the new type under "type"; the list is then refreshed so the
                // filter applies from the first page.
                transType = data.getStringExtra("type");
                billListView.onRefresh();
                break;
        }
    }

    @Override
    public void onSelectionChanged(Object item, boolean isSelected, Intent clickIntent) {
        handleSelection((Entry) item, isSelected, clickIntent);
    }

}
