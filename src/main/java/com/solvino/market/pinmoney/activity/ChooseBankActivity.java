/*
 * Lets the user pick a bank from a list and returns it to the caller. The presenter is created
 * with the bank code taken from the launch bundle, loadData asks it for the list, and showBankList
 * replaces the adapter contents with the result. Tapping a row returns that BankInfoDO under the
 * "bankinfo" extra with RESULT_OK and closes the screen.
 */
package com.solvino.market.pinmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BankInfoDO;
import com.solvino.market.pinmoney.presenter.BankListContract;
import com.solvino.market.pinmoney.presenter.BankListPresenter;
import com.solvino.market.pinmoney.view.BankInfoItemView;
import com.platform.ui.BaseRecycleActivity;

import java.util.ArrayList;

public class ChooseBankActivity extends
        BaseRecycleActivity<BankListPresenter> implements SelectionListener, BankListContract.View2 {
    /**
     * Code of the bank chosen before; setPresenter passes it on, so it reaches the presenter only
     * if initDataBundle has already run.
     */
    @BundleField
    private String bankCode;

    public void onListItemSelected(Entry entry, boolean selected, Intent selectionIntent) {
        // Null intents, null entries and actions other than the list-item one are ignored.
        if (selectionIntent != null && entry != null
                && "LS.ACTION_LIST_ITEM".equals(selectionIntent.getAction())) {
            BankInfoDO bido = (BankInfoDO) entry;
            Intent intent = new Intent();
            intent.putExtra("bankinfo",bido);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void showBankList(ArrayList<BankInfoDO> bankInfoContract) {
        // Clearing first makes each call replace the list rather than append to it, so repeated
        // loads do not duplicate banks.
        if (!adapter.isEmpty()) {
            adapter.clearItems();
        }
        adapter.addAll(bankInfoContract);
        refreshView();
        hideLoading();
    }

    @Override
    public void initViews() {
        super.initViews();
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v, int index) {
                if(index==0){
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_choosebank;
    }


    @Override
    protected void initRecyclerAdapter() {
        // The adapter starts with no items and is filled later by showBankList.
        adapter = new RecyclerEntryAdapter<>(BankInfoItemView.class);
        adapter.setSelectionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if(bundle!=null){
            bankCode = bundle.getString("bankCode");
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        //开始加载数据
        showProgress();
        presenter.loadBankList();
    }

    @Override
    public void onSelectionChanged(Object selection, boolean selected, Intent selectionIntent) {
        onListItemSelected((Entry)selection,selected,selectionIntent);
    }

    @Override
    public void setPresenter() {
        presenter = new BankListPresenter(this, this);
        presenter.setSelectedBankCode(bankCode);
    }
}
