/*
 * Groups the presenter and view interfaces for the login screen, whose view shows a voucher code
 * and reacts to a successful login.
 */
package com.solvino.market.login.mvp;

import com.platform.mvp.BaseContract;

public class LoginContract {

    public interface LoginPresenter extends BaseContract.BaseView {

    }

    public interface LoginView extends BaseContract.ActivityView {
        void showVoucherCode(String voucherCode);
        void onLoginSuccess();
    }
}
