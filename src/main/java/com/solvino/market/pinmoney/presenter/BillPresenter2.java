package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.BillApi;
import com.solvino.market.pinmoney.data.model.BillListDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

/**
 * Fetches a bill list through BillApi and passes the result to the bound view.
 */
public class BillPresenter2
        extends BasePresenter<BillContract2.View2>
        implements BillContract2.Presenter {

    public BillPresenter2(Context context, BillContract2.View2 view) {
        super(context, view);
    }

    /**
     * The three strings go straight to the list request; on each response the base subscriber
     * handles it first, then response.data goes to showBillList.
     */
    public void loadBillList(String serialReferenceNo, String title, String message) {
        BillApi.BillRequests.requestListFund(new ResponseSubscriber<Response<BillListDO>>(this) {
            @Override
            public void onNext(Response<BillListDO> response) {
                super.onNext(response);
                view.showBillList(response.data);
            }
        }, serialReferenceNo, title, message);
    }
}
