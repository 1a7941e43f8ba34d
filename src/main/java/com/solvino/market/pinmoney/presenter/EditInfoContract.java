/*
 * Declares the view for opening a credit line: it shows the user's prefilled data and a success
 * state, while the presenter side adds no methods.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.UserInitInfo;
import com.platform.mvp.BaseContract;

/**
 * @description 开通额度：填写实名信息
 */
public class EditInfoContract {

    public interface Presenter extends BaseContract.BaseView {
    }

    public interface View2 extends BaseContract.ActivityView {

        void showUserInit(UserInitInfo userInit);

        void showOpenSuccess();
    }
}
