/*
 * Declares the form-POST calls for the paged order list and for deleting, cancelling and
 * confirming an order from that list, plus static helpers in OrderListRequest that call them. Each
 * helper builds a parameter map that always carries the user id under "u", creates the service
 * through ApiClient and hands the Observable and the caller's Subscriber to subscribeChecked.
 * Cancel and confirm repeat the paths declared in OrderDetailApi, so either interface reaches the
 * same endpoints.
 */
package com.solvino.market.trade.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.trade.data.model.OrderListDTO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface OrderListApi {

    /**
     * func:获取订单列表(我的订单)
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=order.query")
    Observable<Response<OrderListDTO>> queryList(@FieldMap HashMap<String, String> params);

    /**
     * Delete is declared only in this interface, not in OrderDetailApi.
     */
    @FormUrlEncoded
    @POST("order/del.do")
    Observable<Response<Object>> deleteOrder(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("order/cancel.do")
    Observable<Response<Object>> cancelOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("order/confirm.do")
    Observable<Response<Object>> confirmOrder(@FieldMap HashMap<String, String> params);


    class OrderListRequest extends RequestHelper{

        public static void deleteOrder(Subscriber subscriber, String orderId) {
            HashMap<String,String> params= new ParamsBuilder().putString("orderId",orderId)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(OrderListApi.class).deleteOrder(params));
        }

        /**
         * Unlike the other helpers it sends no order id: the list is filtered by status and paged
         * by pageNum, which goes through putValue because it is an int rather than a String.
         * OrderListMapper.toOrderListData can turn the resulting Response<OrderListDTO> into
         * OrderListData.
         */
        public static void loadList(Subscriber subscriber, String status, int pageNum){
            HashMap<String,String> params = new ParamsBuilder().putString("status",status)
                    .putString("u", UserPrefs.getUserId())
                    .putValue("pageNum",pageNum)
                    .getParams();
            subscribeChecked(subscriber,ApiClient.createService(OrderListApi.class).queryList(params));
        }

        public static void cancelOrder(Subscriber subscriber, String orderId) {
            HashMap<String,String> params= new ParamsBuilder().putString("orderId",orderId)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(OrderListApi.class).cancelOrder(params));
        }

        public static void confirmOrder(Subscriber subscriber, String orderId) {
            HashMap<String,String> params= new ParamsBuilder().putString("orderId",orderId)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(OrderListApi.class).confirmOrder(params));
        }
    }
}
