/*
 * Lists the callbacks a cashier view must implement: loaded pay data, check results, the jump to
 * the result page, and separate calls for success, cancel, failure, verified and wrong password.
 * The view also answers getSelectedChannel and getOrderId for whoever builds the payment.
 */
package com.solvino.market.presenter;

import com.solvino.market.data.model.CheckPayResult;
import com.solvino.market.data.model.PayDataDTO;
import com.platform.mvp.BaseContract;

/**
 * Cashier view and presenter contracts. The view holds the order id and the chosen pay channel;
 * the presenter reports the pay info, the password check and the outcome of a payment.
 */
public class PayContract {

    public interface PayView extends BaseContract.ActivityView {
        void onPayDataLoaded(PayDataDTO data);

        void onCheckPayResult(CheckPayResult result);

        void toPayResult();

        PayDataDTO.ChannelsBean getSelectedChannel();

        String getOrderId();

        void onPaySuccess();

        void onPasswordVerified();

        void onPayCancel();

        void onPayFailed();

        void onPasswordError();
    }

    public interface PayPresenterContract extends BaseContract.BaseView {
    }
}
