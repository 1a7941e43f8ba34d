/*
 * Sends a coupon-claim request for the current user through the gateway and passes the result to
 * the given Subscriber.
 */
package com.solvino.lingsirmarket.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface CouponApi {

    /**
     * The response data is typed as Object, so there is no specific model to read.
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=coupon.receive")
    Observable<Response<Object>> receiveCoupon(@FieldMap HashMap<String, String> options);


    class CouponApiHelper extends RequestHelper {
        public static void receiveCoupon(Subscriber subscriber, String couponCode) {
            // The coupon code is sent under the field name poolNo.
            HashMap<String, String> queryMap = new ParamsBuilder().putString("u", UserPrefs.getUserId())
                    .putString("poolNo", couponCode).getParams();
            subscribeChecked(subscriber, ApiClient.createService(CouponApi.class).receiveCoupon(queryMap));
        }
    }
}
