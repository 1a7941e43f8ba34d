/*
 * Declares the order-confirmation view callbacks: one shows the confirmed order, the other reports
 * a submitted order by id and amount. The presenter interface is empty.
 */
package com.solvino.lingsirmarket.presenter;

import com.solvino.lingsirmarket.data.model.OrderConfirmDTO;
import com.platform.mvp.BaseContract;

public class OrderConfirmContract {
    public interface View2 extends BaseContract.ActivityView {
        void showOrderConfirm(OrderConfirmDTO orderConfirm);

        void showOrderSubmitted(String submitId, String amount);
    }

    interface Presenter extends BaseContract.BaseView {
    }

}
