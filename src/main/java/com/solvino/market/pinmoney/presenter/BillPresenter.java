/*
 * Extends BillPresenter2, which takes the same view, with a request for one month's base bill info
 * that is handed to the view when it arrives.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.BillApi;
import com.solvino.market.pinmoney.data.model.BillBaseInfoDO;
import com.platform.data.Response;
import com.platform.mvp.ResponseSubscriber;

/**
 * Adds the month's base info to BillPresenter2, which loads the fund list.
 */
public class BillPresenter extends BillPresenter2 implements BillContract.Presenter {

    /**
     * The view given to the constructor, kept as BillContract.View2 so showBillBaseInfo can be
     * called on it.
     */
    private BillContract.View2 billView;

    public BillPresenter(Context context, BillContract.View2 view) {
        super(context, view);
        this.billView = view;
    }

    /**
     * An empty billDate asks for the current billing month; the reply carries its billDate.
     */
    public void loadBillBaseInfo(String billDate) {
        // super.onNext runs first, then the view gets response.data unchecked.
        BillApi.BillRequests.requestBaseInfo(new ResponseSubscriber<Response<BillBaseInfoDO>>(this) {
            @Override
            public void onNext(Response<BillBaseInfoDO> response) {
                super.onNext(response);
                billView.showBillBaseInfo(response.data);
            }
        }, billDate);
    }
}
