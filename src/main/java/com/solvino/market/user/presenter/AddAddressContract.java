/*
 * Pairs the add-address view with an empty presenter interface; the presenter calls the view's
 * onAddressAdded once the add request returns.
 */
package com.solvino.market.user.presenter;

import com.platform.mvp.BaseContract;

public class AddAddressContract {

    public interface View2 extends BaseContract.ActivityView {
        void onAddressAdded();
    }

    public interface Presenter extends BaseContract.BaseView {
    }
}
