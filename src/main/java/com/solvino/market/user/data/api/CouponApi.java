/*
 * Declares the two coupon gateway calls, query and enable. Each selects its gateway action through
 * the URL query and each returns a CouponDTO. CouponCalls adds the current user id and the call's
 * fields, all as strings, and passes the request to subscribeChecked with the caller's Subscriber.
 */
package com.solvino.market.user.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.user.data.model.CouponDTO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface CouponApi {

    @FormUrlEncoded
    @POST("api/gateway.do?actionName=coupon.query")
    Observable<Response<CouponDTO>> queryCoupons(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("api/gateway.do?actionName=coupon.enable")
    Observable<Response<CouponDTO>> enableCoupons(@FieldMap HashMap<String, String> params);

    class CouponCalls extends RequestHelper {
        /**
         * Argument order is status then pageNum, both as strings; the coupon screens use statuses
         * 1, 2 and 3.
         */
        public static void loadCoupons(Subscriber subscriber, String status, String pageNum) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("pageNum", pageNum).
                    putString("status", status).
                    putString("u",UserPrefs.getUserId());
            subscribeChecked(subscriber, ApiClient.createService(CouponApi.class).queryCoupons(params.getParams()));
        }

        /**
         * Every argument is sent exactly as given, so formatting items and totalAmount is left to
         * the caller.
         */
        public static void enableCoupons(Subscriber subscriber, String items, String totalAmount, String mchId, String orderType) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("items", items).
                    putString("totalAmount", totalAmount).
                    putString("mchId", mchId).
                    putString("orderType", orderType).
                    putString("u",UserPrefs.getUserId());
            subscribeChecked(subscriber, ApiClient.createService(CouponApi.class).enableCoupons(params.getParams()));
        }
    }
}
