/*
 * Declares the view side of repayment details: one callback for the initial repayment record and
 * one for the pay data returned when a repayment starts. The presenter interface is empty.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.RepaymentInitDO;
import com.solvino.market.thirdpartlib.data.PayData;
import com.platform.mvp.BaseContract;

/**
 * @description 还款详情
 */

public class RepaymentContract {

    public interface Presenter extends BaseContract.BaseView {
    }

    public interface View2 extends BaseContract.ActivityView {

        void showRepaymentInit(RepaymentInitDO repayment);

        void showRepaymentPay(PayData payData);
    }
}
