/*
 * Fetches the bank list and marks the entry whose code equals the stored selected code before
 * handing the list to the view. setSelectedBankCode must be called before loadBankList, because
 * changing it later does not re-mark a list already shown.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.BankListApi;
import com.solvino.market.pinmoney.data.model.BankInfoDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.ArrayList;

/**
 * @description 发卡行列表，标记已选中的银行
 */
public class BankListPresenter extends BasePresenter<BankListContract.View2> implements BankListContract.Presenter {

    private String selectedBankCode;

    public BankListPresenter(Context context, BankListContract.View2 view) {
        super(context, view);
    }

    public void setSelectedBankCode(String bankCode) {
        this.selectedBankCode = bankCode;
    }

    public void loadBankList() {
        BankListApi.BankListRequests.requestBankList(new ResponseSubscriber<Response<ArrayList<BankInfoDO>>>(this) {
            @Override
            public void onNext(Response<ArrayList<BankInfoDO>> response) {
                super.onNext(response);
                // A missing list becomes an empty one, so the view always gets a non-null list.
                ArrayList<BankInfoDO> banks = response.data == null ? new ArrayList<BankInfoDO>() : response.data;
                // A null selected code marks no bank.
                for (BankInfoDO bank : banks) {
                    // Every bank's flag is overwritten, so only entries matching the current code
                    // end up selected.
                    bank.select = selectedBankCode != null && selectedBankCode.equals(bank.bankCode);
                }
                view.showBankList(banks);
            }
        });
    }
}
