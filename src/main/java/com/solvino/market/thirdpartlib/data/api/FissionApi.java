/*
 * Declares two form-encoded POST endpoints for share campaigns, plus a helper class that fills
 * their forms. Each helper adds the stored user id, obtains a service from ApiClient, and hands
 * the resulting Observable and the caller's Subscriber to RequestHelper.subscribeChecked.
 */
package com.solvino.market.thirdpartlib.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.thirdpartlib.data.ShareDataDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface FissionApi {
    /**
     * The reply wraps a String payload for the given order.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("appfission/hasFissionActive.do")
    Observable<Response<String>> hasActiveFission(@retrofit2.http.FieldMap HashMap<String, String> params);

    /**
     * The reply holds the share content and settings for the given type and order.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("appshare/selectShare.do")
    Observable<Response<ShareDataDO>> selectShare(@retrofit2.http.FieldMap HashMap<String, String> params);

    class FissionRequest extends RequestHelper {
        /**
         * The Subscriber is raw, so the caller must cast what it receives to Response<String>.
         */
        public static void checkFissionActive(Subscriber subscriber, String orderId) {
            // The form carries the order id and the user id stored in UserPrefs, read at call
            // time.
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("orderId", orderId)
                    .putString("", UserPrefs.getUserId())
                    .getParams();

            FissionApi api = ApiClient.createService(FissionApi.class);
            Observable request = api.hasActiveFission(params);

            subscribeChecked(subscriber, request);
        }

        /**
         * Same pattern as checkFissionActive, with the share type sent as an extra field.
         */
        public static void querySelectShare(Subscriber subscriber,  String type, String orderId) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("type", type)
                    .putString("orderId", orderId)
                    .putString("", UserPrefs.getUserId())
                    .getParams();
            FissionApi api = ApiClient.createService(FissionApi.class);
            Observable request = api.selectShare(params);
            subscribeChecked(subscriber, request);
        }
    }
}
