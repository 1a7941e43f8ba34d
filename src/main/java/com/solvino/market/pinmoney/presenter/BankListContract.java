/*
 * Declares the bank list page: the presenter side adds nothing of its own, and the view receives
 * the full list once, with the selection already marked.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.BankInfoDO;
import com.platform.mvp.BaseContract;

import java.util.ArrayList;

/**
 * @description 发卡行列表
 */
public class BankListContract {

    public interface Presenter extends BaseContract.BaseView {

    }

    /**
     * The bank matching the selected bank code arrives with select set.
     */
    public interface View2 extends BaseContract.ActivityView {

        void showBankList(ArrayList<BankInfoDO> bankList);
    }
}
