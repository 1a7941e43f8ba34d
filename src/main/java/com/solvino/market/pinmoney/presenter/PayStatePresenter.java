/*
 * Queries the repayment status of one order and passes the state record to the view.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.RepaymentApi;
import com.solvino.market.pinmoney.data.model.PayStateDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class PayStatePresenter extends BasePresenter<PayStateContract.View2> implements PayStateContract.Presenter{

    public PayStatePresenter(Context context, PayStateContract.View2 view) {
        super(context, view);
    }

    public void queryPayState(String orderId){
        RepaymentApi.RepaymentRequests.requestRepayStatus(new ResponseSubscriber<Response<PayStateDO>>(this){

            @Override
            public void onNext(Response<PayStateDO> stateDOResponse) {
                super.onNext(stateDOResponse);
                view.showPayState(stateDOResponse.data);
            }

            // After the base error handling, any error also calls onHttpFailed on the view with
            // the flag true and no message text. What the flag means is decided by the view.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onHttpFailed(true, "");
            }
        }, orderId);
    }
}
