/*
 * Declares the bill history page: the presenter side declares nothing extra, and the view receives
 * one BillHistoryDO to show.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.BillHistoryDO;
import com.platform.mvp.BaseContract;

/**
 * @description 历史账单
 */
public class BillHistoryContract {

    public interface Presenter extends BaseContract.BaseView {

    }

    public interface View2 extends BaseContract.ActivityView {

        void showBillHistory(BillHistoryDO billHistory);
    }
}
