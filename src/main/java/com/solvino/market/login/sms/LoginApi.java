/*
 * Declares two form-encoded Retrofit POST endpoints that return RxJava Observables of Response,
 * plus LoginRequests. LoginRequests builds each form with ParamsBuilder, creates the service
 * through ApiClient and hands the Observable, with the caller's Subscriber, to subscribeChecked.
 */
package com.solvino.market.login.sms;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.appcommon.model.UserAccountInfoDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.thirdpartlib.data.VoucherCodeDO;
import com.platform.data.Response;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface LoginApi {

    @FormUrlEncoded
    @POST("login/verifyCode.do")
    Observable<Response<UserAccountInfoDTO>> verifyCode(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("login/sendCode.do")
    Observable<Response<VoucherCodeDO>> sendCode(@FieldMap HashMap<String, String> params);

    class LoginRequests extends RequestHelper {

        /**
         * Sends only the phone field; the response type is Response<VoucherCodeDO>.
         */
        public static void sendCode(Subscriber subscriber, String phone) {
            HashMap<String, String> params = new ParamsBuilder().putString("phone", phone).getParams();
            subscribeChecked(subscriber, ApiClient.createService(LoginApi.class).sendCode(params));
        }

        /**
         * Six caller strings become form fields, and three more come from DeviceUtils and a
         * constant; each call creates a new service through ApiClient.
         */
        public static void verifyCode(Subscriber subscriber, String phone, String code, String voucherCode, String inviteCode,
                                      String deviceId, String thirdId) {
            // Field names differ from the parameters: inviteCode is sent as "recomm", "device" is
            // always "Android", and the phone model fills both "mobileType" and "deviceName".
            HashMap<String, String> params = new ParamsBuilder().putString("phone", phone).putString("recomm", inviteCode)
                    .putString("code", code).putString("device", "Android").putString("thirdId", thirdId)
                    .putString("mobileType", DeviceUtils.getPhoneModel()).putString("osVersion", DeviceUtils.getBuildVersion())
                    .putString("deviceName", DeviceUtils.getPhoneModel())
                    .putString("deviceId", deviceId).putString("voucherCode", voucherCode).getParams();
            subscribeChecked(subscriber, ApiClient.createService(LoginApi.class).verifyCode(params));
        }
    }

}
