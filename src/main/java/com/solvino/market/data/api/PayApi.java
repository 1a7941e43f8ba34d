/*
 * Declares the payment endpoints as form-encoded Retrofit POST calls, with a Request helper that
 * wraps each one. Each helper builds the field map with ParamsBuilder, adding the current user id
 * from UserPrefs, creates the service through ApiClient and hands the Observable to
 * subscribeChecked. A pay flow goes through payInit for the channel info, then pay for one
 * channel's payment data, then synPayStatus for the outcome; validatePwd stands apart from that
 * flow.
 */
package com.solvino.market.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.data.model.CheckPayResult;
import com.solvino.market.data.model.PayDataDTO;
import com.solvino.market.thirdpartlib.data.PayData;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface PayApi {
    class Request extends RequestHelper {
        /**
         * 获取支付渠道信息
         */
        public static void payInit(Subscriber subscriber, String orderId) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("orderId", orderId)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();

            subscribeChecked(subscriber, ApiClient.createService(PayApi.class).payInit(params));
        }

        /**
         * 获取支付渠道的支付信息
         */
        public static void pay(Subscriber subscriber, String orderId, String channelNo) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("orderId", orderId)
                    .putString("channelNo", channelNo)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();

            subscribeChecked(subscriber, ApiClient.createService(PayApi.class).pay(params));
        }

        /**
         * 检查支付状态
         */
        public static void synPayStatus(Subscriber subscriber, String orderId) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("orderId", orderId)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();

            subscribeChecked(subscriber, ApiClient.createService(PayApi.class).synPayStatus(params));
        }

        /**
         * Sends the password as a plain form field, together with a fixed type of "3" and the user
         * id; the response body is typed Object.
         */
        public static void validatePwd(Subscriber subscriber, String password) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("password", password)
                    .putString("type", "3")
                    .putString("u", UserPrefs.getUserId())
                    .getParams();

            subscribeChecked(subscriber, ApiClient.createService(PayApi.class).validatePwd(params));
        }
    }

    @FormUrlEncoded
    @POST("app/payInit.do")
    Observable<Response<PayDataDTO>> payInit(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app/pay.do")
    Observable<Response<PayData>> pay(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("secure/validatePwd.do")
    Observable<Response<Object>> validatePwd(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app/synPayStatus.do ")
    Observable<Response<CheckPayResult>> synPayStatus(@FieldMap HashMap<String, String> params);
}
