/*
 * Holds the context and view through BasePresenter and sends no requests of its own; it only
 * satisfies the empty contract.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.platform.mvp.BasePresenter;

/**
 * @description 授信
 */
public class GrantCreditPresenter extends BasePresenter<GrantCreditContract.GrantCreditView> implements GrantCreditContract.Presenter {

    public GrantCreditPresenter(Context context, GrantCreditContract.GrantCreditView view) {
        super(context, view);
    }
}
