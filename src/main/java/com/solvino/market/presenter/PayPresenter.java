/*
 * Runs a payment for the order held by the view. loadPayInfo fetches the channel info;
 * requestPayData fetches payment data; dispatchPay either hands that data to PayManager under the
 * weixin or alipayDirect key, or opens the result screen. channelCallback turns the PayManager
 * outcome into view calls, and on success the presenter also queries the server status with
 * checkPayResult. validatePassword checks a password on its own.
 */
package com.solvino.market.presenter;

import android.app.Activity;
import android.content.Context;

import com.solvino.market.data.api.PayApi;
import com.solvino.market.data.model.CheckPayResult;
import com.solvino.market.data.model.PayDataDTO;
import com.solvino.market.thirdpartlib.data.PayData;
import com.solvino.market.thirdpartlib.pay.PayManager;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class PayPresenter extends BasePresenter<PayContract.PayView> implements PayContract.PayPresenterContract {

    public PayPresenter(Context context, PayContract.PayView view) {
        super(context, view);
    }

    /**
     * The order id comes from the view at call time, and the result goes to onPayDataLoaded even
     * if it is null.
     */
    public void loadPayInfo() {
        // 查询支付渠道信息
        PayApi.Request.payInit(new ResponseSubscriber<Response<PayDataDTO>>(this) {
            @Override
            public void onNext(Response<PayDataDTO> data) {
                super.onNext(data);
                view.onPayDataLoaded(data.data);
            }
        }, view.getOrderId());
    }

    public void checkPayResult(String orderId) {
        // This onNext skips super.onNext, which loadPayInfo calls, and passes data.data on as is.
        PayApi.Request.synPayStatus(new ResponseSubscriber<Response<CheckPayResult>>(this) {
            @Override
            public void onNext(Response<CheckPayResult> data) {
                view.onCheckPayResult(data.data);
            }
        }, orderId);
    }

    public void validatePassword(String password) {
        // The view hears onPasswordVerified on success; on error, super.onError runs first and
        // then onPasswordError.
        PayApi.Request.validatePwd(new ResponseSubscriber<Response<Object>>(this) {
            @Override
            public void onNext(Response<Object> data) {
                view.onPasswordVerified();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onPasswordError();
            }
        }, password);
    }

    /**
     * channelType is sent as the channelNo form field.
     */
    public void requestPayData(String orderId, String channelType) {
        PayApi.Request.pay(new ResponseSubscriber<Response<PayData>>(this) {
            @Override
            public void onNext(Response<PayData> data) {
                dispatchPay(data.data);
            }
        }, orderId, channelType);
    }

    /**
     * Built when the presenter is constructed and shared by both pay methods. Success triggers a
     * server status check for the view's order before onPaySuccess. Failure code 2 maps to
     * onPayCancel and code 3 to onPayFailed; any other code is ignored.
     */
    private PayManager.PayCallback channelCallback = new PayManager.PayCallback() {
        @Override
        public void onSuccess(int action,String data) {
            checkPayResult(view.getOrderId());
            view.onPaySuccess();
        }

        @Override
        public void onFailure(int code, String msg) {
            if (code == 2) {
                view.onPayCancel();
            } else if (code == 3) {
                view.onPayFailed();
            }
        }
    };

    /**
     * The channel comes from the view's pay info, not from the channelType sent in requestPayData.
     * Joining with "" makes a number and a string match alike, and a null channel becomes "null",
     * which matches nothing. 1 goes to weixin, 2 to Alipay, 3 and 5 open the pay result; other values
     * or null data do nothing.
     */
    private void dispatchPay(PayData data) {
        if (data != null) {
            if ("1".equals("" + view.getSelectedChannel().channelType)) {
                payWeixin(view.getActivity(), data);
            } else if ("2".equals("" + view.getSelectedChannel().channelType)) {
                payAlipay(view.getActivity(), data);
            } else if ("3".equals("" + view.getSelectedChannel().channelType)) {
                view.toPayResult();
            } else if ("5".equals("" + view.getSelectedChannel().channelType)) {
                view.toPayResult();

            }
        }
    }

    /**
     * 支付宝支付
     */
    public void payAlipay(Activity activity, PayData data) {
        // Passes alipayDirect with channelCallback to PayManager.pay; payWeixin does the same with
        // weixin.
        PayManager.pay(activity, "alipayDirect", data, channelCallback);
    }

    public void payWeixin(Activity activity, PayData data) {
        PayManager.pay(activity, "weixin", data, channelCallback);
    }
}
