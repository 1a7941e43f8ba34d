package com.solvino.market.login.sms;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.appcommon.model.UserAccountInfoDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.thirdpartlib.data.VoucherCodeDO;
import com.platform.data.Response;

import java.util.HashMap;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;

import rx.d_2;
import rx.j;

public interface LoginApi {

    @e
    @o(a = "login/verifyCode.do")
    d_2<Response<UserAccountInfoDTO>> verifyCode(@d HashMap<String, String> params);

    @e
    @o(a = "login/sendCode.do")
    d_2<Response<VoucherCodeDO>> sendCode(@d HashMap<String, String> params);

    /**
     * Each helper builds its parameter map and passes the call and subscriber to subscribeChecked.
     */
    class LoginRequests extends RequestHelper {

        /**
         * Sending a code posts only the phone number.
         */
        public static void sendCode(j subscriber, String phone) {
            HashMap<String, String> params = new ParamsBuilder().putString("phone", phone).getParams();
            subscribeChecked(subscriber, ApiClient.createService(LoginApi.class).sendCode(params));
        }

        public static void verifyCode(j subscriber, String phone, String code, String voucherCode, String inviteCode,
                                      String deviceId, String thirdId) {
            // "device" is always "Android", and both mobileType and deviceName carry the phone
            // model. The invite code goes out under the key "recomm". voucherCode is the value
            // returned by sendCode.
            HashMap<String, String> params = new ParamsBuilder().putString("phone", phone).putString("recomm", inviteCode)
                    .putString("code", code).putString("device", "Android").putString("thirdId", thirdId)
                    .putString("mobileType", DeviceUtils.getPhoneModel()).putString("osVersion", DeviceUtils.getBuildVersion())
                    .putString("deviceName", DeviceUtils.getPhoneModel())
                    .putString("deviceId", deviceId).putString("voucherCode", voucherCode).getParams();
            subscribeChecked(subscriber, ApiClient.createService(LoginApi.class).verifyCode(params));
        }
    }

}
