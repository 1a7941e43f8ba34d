/*
 * Declares the view callback that receives the result of paying a shop, with an empty presenter
 * interface.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.PayToShopResultDO;
import com.platform.mvp.BaseContract;

public class PayToShopContract {

    public interface Presenter extends BaseContract.BaseView {

    }

    public interface View2 extends BaseContract.ActivityView {

        void showPayToShopResult(PayToShopResultDO payToShopResult);
    }

}
