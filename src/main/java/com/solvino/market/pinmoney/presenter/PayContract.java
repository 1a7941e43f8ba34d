/*
 * Transition-style contract for payment: an empty presenter interface and a view callback that
 * receives the pay result data.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.thirdpartlib.data.PayData;
import com.platform.mvp.TransitionContract;

public class PayContract {
    public interface Presenter extends TransitionContract.TransitionView{

    }

    public interface View2 extends TransitionContract.TransitionActivityView {
        void showPayResult(PayData payData);
    }
}
