/*
 * Declares empty presenter and view contracts that only tie GrantCreditPresenter to its view type.
 */
package com.solvino.market.pinmoney.presenter;

import com.platform.mvp.BaseContract;

/**
 * @description 授信
 */
public class GrantCreditContract {

    public interface Presenter extends BaseContract.BaseView {

    }

    public interface GrantCreditView extends BaseContract.ActivityView {

    }
}
