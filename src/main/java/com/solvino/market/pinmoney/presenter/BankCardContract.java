/*
 * Pairs a presenter interface, which adds no methods and is visible only in this package, with the
 * callbacks a bank-card view implements. The view shows bank info, bank name and messages, reports
 * that a code was sent or a bind succeeded, and switches to the card list or the bind page.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.BankInfoDO;
import com.platform.mvp.BaseContract;

public class BankCardContract {

    interface Presenter extends BaseContract.BaseView {

    }

    public interface View2 extends BaseContract.ActivityView {
        void showBankInfo(BankInfoDO bankInfo);
        void showBankName(String bankName);
        void showMessage(String msg);
        void showCodeSent();
        void showBindSuccess();
        void showCardList();
        void showBindPage();
    }
}
