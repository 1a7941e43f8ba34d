/*
 * Sends a payment request for an order through a chosen channel and passes the returned pay data
 * to the view.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.PayApi;
import com.solvino.market.thirdpartlib.data.PayData;
import com.platform.data.Response;
import com.platform.mvp.ResponseSubscriber;
import com.platform.mvp.TransitionPresenter;

/**
 * @Description: 支付操作
 */
public class PayPresenter extends TransitionPresenter<PayContract.View2> implements PayContract.Presenter{

    public PayPresenter(Context context, PayContract.View2 view) {
        super(context, view);
    }

    /**
     * orderId and channel follow the subscriber in that order. The view sees only the response's
     * data field, and errors get ResponseSubscriber's default handling.
     */
    public void pay(String orderId, String channel){
        PayApi.PayRequests.requestPayWithChannel(new ResponseSubscriber<Response<PayData>>(this){
            @Override
            public void onNext(Response<PayData> data) {
                super.onNext(data);
                view.showPayResult(data.data);
            }
        }, orderId, channel);
    }
}
