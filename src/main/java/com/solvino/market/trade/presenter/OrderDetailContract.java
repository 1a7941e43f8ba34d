/*
 * Declares the order-detail screen's callbacks: show a loaded detail, and report a successful
 * cancel or confirm. The presenter interface it pairs with adds no methods.
 */
package com.solvino.market.trade.presenter;

import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.platform.mvp.BaseContract;

public class OrderDetailContract {

    public static interface OrderDetailView extends BaseContract.ActivityView {

        public void showDetail(OrderDetailDTO orderDetailTO);

        public void onCancelSuccess();

        public void onConfirmSuccess();

    }

    public static interface OrderDetailPresenter extends BaseContract.BaseView {

    }
}
