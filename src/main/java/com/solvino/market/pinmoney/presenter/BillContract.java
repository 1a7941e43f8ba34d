/*
 * Extends the fund list contract of BillContract2 with one more view call, so the bill tab keeps
 * every fund list method.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.BillBaseInfoDO;

/**
 * The bill tab: the base info of the billing month, then the fund list of BillContract2.
 */
public class BillContract {

    public interface View2 extends BillContract2.View2 {

        void showBillBaseInfo(BillBaseInfoDO billBaseInfo);
    }

    public interface Presenter extends BillContract2.Presenter {

    }
}
