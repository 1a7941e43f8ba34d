/*
 * Declares the bill detail page: the view supplies the bill id and receives the loaded detail, and
 * the presenter side declares nothing extra.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.BillDetailDO;
import com.platform.mvp.BaseContract;

/**
 * @description 账单详情
 */
public class BillDetailContract {

    public interface Presenter extends BaseContract.BaseView {

    }

    public interface View2 extends BaseContract.ActivityView {

        void showBillDetail(BillDetailDO billDetail);

        String getBillId();
    }
}
