/*
 * Submits a pay code for an in-store payment and hands the result record to the view.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.PayApi;
import com.solvino.market.pinmoney.data.model.PayToShopResultDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

/**
 * @description 面向门店的支付
 */

public class PayToShopPresenter extends BasePresenter<PayToShopContract.View2> implements PayToShopContract.Presenter {

    public PayToShopPresenter(Context context, PayToShopContract.View2 view) {
        super(context, view);
    }

    /**
     * 发起门店支付请求
     *
     * @param payCode
     */
    public void payToShop(String payCode) {
        PayApi.PayRequests.requestPay(new ResponseSubscriber<Response<PayToShopResultDO>>(this) {

            @Override
            public void onNext(Response<PayToShopResultDO> payToShopResultDOResponse) {
                super.onNext(payToShopResultDOResponse);
                view.showPayToShopResult(payToShopResultDOResponse.data);
            }
        }, payCode);
    }
}
