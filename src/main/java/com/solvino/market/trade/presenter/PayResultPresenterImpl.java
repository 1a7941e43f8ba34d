/*
 * Presenter for the payment result screen. It only passes the context and view to BasePresenter
 * and adds no behaviour.
 */
package com.solvino.market.trade.presenter;

import android.content.Context;

import com.platform.mvp.BasePresenter;

public class PayResultPresenterImpl extends BasePresenter<PayResultContract.PayResultView>
        implements PayResultContract.PayResultPresenter {

    public PayResultPresenterImpl(Context context, PayResultContract.PayResultView view) {
        super(context, view);
    }
}
