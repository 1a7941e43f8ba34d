/*
 * Loads repayment details for a charge and starts a repayment through a chosen pay channel,
 * passing each response's data to the view.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.RepaymentApi;
import com.solvino.market.pinmoney.data.model.RepaymentInitDO;
import com.solvino.market.thirdpartlib.data.PayData;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

/**
 * @description 还款详情
 */

public class RepaymentPresenter extends BasePresenter<RepaymentContract.View2> implements RepaymentContract.Presenter {

    public RepaymentPresenter(Context context, RepaymentContract.View2 view) {
        super(context, view);
    }

    /**
     * The charge id is the only request argument. The view receives the init record after the base
     * onNext has handled the response.
     */
    public void loadRepaymentInit(String chargeId) {
        RepaymentApi.RepaymentRequests.requestRepaymentInit(new ResponseSubscriber<Response<RepaymentInitDO>>(this) {

            @Override
            public void onNext(Response<RepaymentInitDO> repaymentInitDOResponse) {
                super.onNext(repaymentInitDOResponse);
                view.showRepaymentInit(repaymentInitDOResponse.data);
            }
        }, chargeId);
    }

    /**
     * 进行还款操作
     * @param chargeId
     * @param payChannel
     */
    public void repay(String chargeId, String payChannel) {
        RepaymentApi.RepaymentRequests.requestRepay(new ResponseSubscriber<Response<PayData>>(this) {

            @Override
            public void onNext(Response<PayData> payDataResponse) {
                super.onNext(payDataResponse);
                view.showRepaymentPay(payDataResponse.data);
            }
        }, chargeId, payChannel);
    }
}
