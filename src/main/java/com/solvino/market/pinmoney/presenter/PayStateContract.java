/*
 * Declares the view callback that receives a payment-state record for display, with an empty
 * presenter interface.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.PayStateDO;
import com.platform.mvp.BaseContract;

/**
 * @description 查询支付状态
 */

public class PayStateContract {

    public interface Presenter extends BaseContract.BaseView {
    }

    public interface View2 extends BaseContract.ActivityView {

        void showPayState(PayStateDO payState);
    }
}
