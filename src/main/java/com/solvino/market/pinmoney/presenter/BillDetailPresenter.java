/*
 * Loads one bill's detail by id and passes it to the view.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.BillDetailApi;
import com.solvino.market.pinmoney.data.model.BillDetailDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

/**
 * @description 账单详情
 */
public class BillDetailPresenter extends BasePresenter<BillDetailContract.View2> implements BillDetailContract.Presenter {

    public BillDetailPresenter(Context context, BillDetailContract.View2 view) {
        super(context, view);
    }

    /**
     * The bill id is the fund record's serial number.
     */
    public void loadBillDetail(String billId) {
        // The id is the request's only argument; a successful response hands response.data to
        // showBillDetail unchecked, so a null detail reaches the view as null.
        BillDetailApi.BillDetailRequests.requestFundDetail(new ResponseSubscriber<Response<BillDetailDO>>(this) {
            @Override
            public void onNext(Response<BillDetailDO> response) {
                super.onNext(response);
                view.showBillDetail(response.data);
            }
        }, billId);
    }
}
