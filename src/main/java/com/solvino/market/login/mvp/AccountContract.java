/*
 * Groups the presenter and view interfaces for the account screen; the view can show a voucher
 * code, the user's info, the credit-card state or an error message.
 */
package com.solvino.market.login.mvp;

import com.solvino.market.appcommon.model.UserAccountInfoDTO;
import com.platform.mvp.BaseContract;

public class AccountContract {

    public interface AccountPresenter extends BaseContract.BaseView {

    }

    public interface AccountView extends BaseContract.ActivityView {
        void showVoucherCode(String voucherCode);
        void showUserInfo(UserAccountInfoDTO userInfo);
        void showCreditCardState(boolean opened);
        void showErrorMessage(String msg);
    }
}
