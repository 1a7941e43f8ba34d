/*
 * Declares an empty presenter interface and a view callback that receives the out-count record for
 * display.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.OutCountDO;
import com.platform.mvp.BaseContract;

public class OutCountContract {

    public interface Presenter extends BaseContract.BaseView{

    }

    public interface View2 extends BaseContract.ActivityView{

        void showOutCount(OutCountDO outCountDO);
    }
}
