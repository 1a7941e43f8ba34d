/*
 * Lists the callbacks the pay password screen implements: errors by resource id or text, one input
 * slot per step, clearing the inputs, zero-based step display, per-step resets, and notices for a
 * sent code and a set password.
 */
package com.solvino.market.user.presenter;

import com.platform.mvp.BaseContract;

public class SetPayPswContract {
    public interface View2 extends BaseContract.ActivityView {
        void showErrorRes(int resId);

        void showErrorMessage(String msg);

        void showFirstInput(String s);

        void showSecondInput(String s);

        void clearInputs();

        void onPasswordSet();

        void showStep(int step);

        void resetStepOne();

        void resetStepTwo();

        void resetStepThree();

        void onCodeSent();

        void showThirdInput(String s);
    }

    public interface Presenter extends BaseContract.BaseView {
    }
}
