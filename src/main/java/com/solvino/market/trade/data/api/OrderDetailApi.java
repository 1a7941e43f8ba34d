/*
 * Declares the form-POST calls that load, cancel and confirm one order, and wraps each in a static
 * helper in OrderDetailRequest. Each helper builds a String map with the order id under "orderId"
 * and the stored user id under "u". It then creates the service through ApiClient and hands the
 * resulting Observable and the caller's Subscriber to subscribeChecked from RequestHelper.
 */
package com.solvino.market.trade.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface OrderDetailApi {

    /**
     * func:获取指定订单详情
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=order.query.detail")
    Observable<Response<OrderDetailDTO>> queryDetail(@FieldMap HashMap<String, String> params);

    /**
     * Cancel and confirm post to the same paths as OrderListApi's cancelOrder and confirmOrder,
     * and their payload is typed only as Object.
     */
    @FormUrlEncoded
    @POST("order/cancel.do")
    Observable<Response<Object>> cancelOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("order/confirm.do")
    Observable<Response<Object>> confirmOrder(@FieldMap HashMap<String, String> params);

    class OrderDetailRequest extends RequestHelper{

        /**
         * Subscriber is a raw type, so the compiler does not check that it accepts
         * Response<OrderDetailDTO>.
         */
        public static void loadDetail(Subscriber subscriber, String orderId){
            HashMap<String,String> params = new ParamsBuilder().putString("orderId",orderId)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber,ApiClient.createService(OrderDetailApi.class).queryDetail(params));
        }
        public static void cancelOrder(Subscriber subscriber, String orderId) {
            HashMap<String,String> params= new ParamsBuilder().putString("orderId",orderId)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(OrderDetailApi.class).cancelOrder(params));
        }

        public static void confirmOrder(Subscriber subscriber, String orderId) {
            HashMap<String,String> params= new ParamsBuilder().putString("orderId",orderId)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(OrderDetailApi.class).confirmOrder(params));
        }
    }

}
