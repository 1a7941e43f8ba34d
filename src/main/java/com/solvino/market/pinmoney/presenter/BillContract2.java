/*
 * Bill-list contract: the view receives a BillListDO through showBillList, and the presenter side
 * adds no methods.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.BillListDO;
import com.platform.mvp.BaseContract;

public class BillContract2 {

    public interface View2 extends BaseContract.ActivityView {

        void showBillList(BillListDO billListDO);
    }

    public interface Presenter extends BaseContract.BaseView {

    }
}
