/*
 * Declares empty view and presenter interfaces for the payment result screen.
 */
package com.solvino.market.trade.presenter;

import com.platform.mvp.BaseContract;

public class PayResultContract {

    public static interface PayResultView extends BaseContract.ActivityView {

    }

    public static interface PayResultPresenter extends BaseContract.BaseView {

    }
}
