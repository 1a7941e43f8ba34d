/*
 * Presenter for the account screen that sends requests through LoginApi and WeixinApi and passes
 * each reply to the bound view. Each request gets an anonymous ResponseSubscriber that casts the
 * raw reply to its expected Response type and hands it to a typed handler. The login flow also
 * stores the credit-card flag for the user and posts a LoginEvent on the default EventBus before
 * it updates the view.
 */
package com.solvino.market.login.mvp;

import android.content.Context;

import com.solvino.market.appcommon.event.LoginEvent;
import com.solvino.market.appcommon.model.UserAccountInfoDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.login.sms.LoginApi;
import com.solvino.market.thirdpartlib.data.VoucherCodeDO;
import com.solvino.market.thirdpartlib.data.api.WeixinApi;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

public class AccountPresenterImpl extends BasePresenter<AccountContract.AccountView> implements AccountContract.AccountPresenter {

    public AccountPresenterImpl(Context context, AccountContract.AccountView view) {
        super(context, view);
    }

    /**
     * Asks the backend to send a code to the mobile number; the voucher code in the reply goes to
     * the view, and login takes a voucherCode argument.
     */
    public void requestVoucherCode(String mobile) {
        LoginApi.LoginRequests.sendCode(new ResponseSubscriber(this) {
            @Override
            public void onNext(Object responseData) {
                handleVoucherCode((Response<VoucherCodeDO>) responseData);
            }

            public void handleVoucherCode(Response<VoucherCodeDO> response) {
                // Lets the base subscriber handle the reply first; the next line reads
                // response.data directly, so it assumes the reply carries data.
                super.onNext(response);
                view.showVoucherCode(response.data.voucherCode);
            }
        }, mobile);
    }

    /**
     * mobile is final because the anonymous subscriber captures it for the LoginEvent; the last
     * two arguments are the device id and an empty string, where the login presenter passes the
     * stored open id.
     */
    public void login(String code, final String mobile, String voucherCode, String randomStr) {
        LoginApi.LoginRequests.verifyCode(new ResponseSubscriber(this) {
            @Override
            public void onNext(Object responseData) {
                handleLoginResponse((Response<UserAccountInfoDTO>) responseData);
            }

            public void handleLoginResponse(Response<UserAccountInfoDTO> response) {
                super.onNext(response);
                // The flag is stored before the event is posted, so LoginEvent subscribers run
                // after it is saved for this user id.
                UserPrefs.setOpenLingpayFor(context,response.data.userId, response.data.hasCreditCard);
                EventBus.getDefault().post(new LoginEvent(response.data.userId, mobile));
                view.showCreditCardState(response.data.hasCreditCard);
            }
        }, mobile, code, voucherCode, randomStr, DeviceUtils.getDeviceIdNew(context),"");
    }

    /**
     * Sends the code to WeixinApi with two empty strings and the context; because onError is
     * overridden without calling super, a failure only shows its message on the view.
     */
    public void requestUserInfo( String code) {
        WeixinApi.WeixinRequest.loginWithWechatAndSaveName(new ResponseSubscriber(this) {
            @Override
            public void onNext(Object responseData) {
                handleUserInfoResponse((Response<UserAccountInfoDTO>) responseData);
            }

            @Override
            public void onError(Throwable e) {
                view.showErrorMessage(e.getMessage());
            }

            public void handleUserInfoResponse(Response<UserAccountInfoDTO> response) {
                // Replies that arrive here can still be failures: isSuccess chooses between
                // showing the user data and showing the server's msg.
                if (response.isSuccess()) {
                    view.showUserInfo(response.data);
                } else {
                    view.showErrorMessage(response.msg);
                }
            }
        }, "","",code,context);
    }
}
