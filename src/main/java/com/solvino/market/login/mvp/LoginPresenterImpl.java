/*
 * Presenter for the login screen. It requests a verification code and then verifies it, passing
 * each typed reply to the view through an anonymous ResponseSubscriber. A successful verification
 * posts a LoginEvent on the default EventBus and then calls onLoginSuccess on the view.
 */
package com.solvino.market.login.mvp;

import android.content.Context;

import com.solvino.market.appcommon.event.LoginEvent;
import com.solvino.market.appcommon.model.UserAccountInfoDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.login.sms.LoginApi;
import com.solvino.market.thirdpartlib.data.VoucherCodeDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenterImpl extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    public LoginPresenterImpl(Context context, LoginContract.LoginView view) {
        super(context, view);
    }

    /**
     * Asks for a code to be sent to mobile; the voucher code in the reply is shown on the view,
     * and login takes it back as an argument.
     */
    public void requestVoucherCode(String mobile) {
        LoginApi.LoginRequests.sendCode(new ResponseSubscriber(this) {
            @Override
            public void onNext(Object responseData) {
                handleVoucherCode((Response<VoucherCodeDO>) responseData);
            }

            public void handleVoucherCode(Response<VoucherCodeDO> response) {
                super.onNext(response);
                view.showVoucherCode(response.data.voucherCode);
            }
        }, mobile);
    }

    /**
     * Differs from the account presenter in two ways: the last argument is the open id from
     * UserPrefs, and the credit-card flag is not stored.
     */
    public void login(String code, final String mobile, String voucherCode, String randomStr) {
        LoginApi.LoginRequests.verifyCode(new ResponseSubscriber(this) {
            @Override
            public void onNext(Object responseData) {
                handleLoginResponse((Response<UserAccountInfoDTO>) responseData);
            }

            public void handleLoginResponse(Response<UserAccountInfoDTO> response) {
                super.onNext(response);
                // The event is posted before the view callback, and its user id is read from
                // response.data, which must be present.
                EventBus.getDefault().post(new LoginEvent(response.data.userId, mobile));
                view.onLoginSuccess();
            }
        }, mobile, code, voucherCode, randomStr, DeviceUtils.getDeviceIdNew(context), UserPrefs.getOpenId());

    }
}
