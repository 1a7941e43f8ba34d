/*
 * Groups the view and presenter interfaces of the confirm screen and holds no logic of its own.
 */
package com.solvino.market.trade.presenter;

import com.solvino.market.appcommon.model.OrderCheckoutVO;
import com.solvino.market.trade.data.model.OrderConfirmDTO;
import com.platform.mvp.BaseContract;

import java.util.List;

/**
 * Contract between the order confirm screen and its presenter: the order preview, the price check
 * before submitting, then the submitted order.
 */
public class OrderConfirmContract {

    public static interface View extends BaseContract.ActivityView {

        public void onOrderConfirmLoaded(OrderConfirmDTO orderConfirmDTO);

        /**
         * An empty list means no price changed since the preview.
         */
        public void onPriceChecked(List<OrderCheckoutVO> list);

        /**
         * totalPrice is the preview's amount passed on by the presenter, not a field of the submit
         * answer.
         */
        public void onOrderSubmitted(String orderId, String totalPrice);
    }

    /**
     * Adds no methods to BaseContract.BaseView.
     */
    public static interface Presenter extends BaseContract.BaseView {

    }
}
