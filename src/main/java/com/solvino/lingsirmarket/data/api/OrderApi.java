/*
 * Declares the two order gateway calls, confirm and submit, and a helper that builds each
 * request's form fields. confirmOrder sends the encoded items with a coupon number and an address
 * id and yields an OrderConfirmDTO. submitOrder sends the encoded items with a remark and a fixed
 * APP origin and yields an OrderSubmitDO. Both carry the merchant, shop, freight merchant and user
 * ids.
 */
package com.solvino.lingsirmarket.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.lingsirmarket.data.model.OrderConfirmDTO;
import com.solvino.lingsirmarket.data.model.OrderSubmitDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface OrderApi {
    /*****************************以下为提交订单接口************************/
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=order.confirm.210")
    Observable<Response<OrderConfirmDTO>> confirmOrder(@FieldMap HashMap<String, String> options);

    /**
     * Both calls post form fields to the same gateway path and differ only in actionName.
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=order.submit")
    Observable<Response<OrderSubmitDO>> submitOrder(@FieldMap HashMap<String, String> options);


    /*****************************以上为提交订单接口****************************/
    class OrderApiHelper extends RequestHelper {
        /**
         * 提交普通订单
         *
         * @param subscriber   请求回调
         * @param encodedItems 请求参数
         * @param remark       用户留言
         */
        public static void submitOrder(Subscriber subscriber, String encodedItems,
                                       String remark, String mchId, String shopId, String freightMchId) {
            // The items go under encode here, not items as in confirmOrder, and from is always
            // APP.
            HashMap<String, String> queryMap = new ParamsBuilder()
                    .putString("from", "APP")
                    .putString("mchId", mchId)
                    .putString("shopId", shopId)
                    .putString("encode", encodedItems)
                    .putString("freightMchId", freightMchId)
                    .putString("u", UserPrefs.getUserId())
                    .putString("remark", remark)
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(OrderApi.class).submitOrder(queryMap));
        }

        /**
         * 提交预处理订单
         *
         * @param subscriber    回调
         * @param encodedMQItem 预处理商品
         */
        public static void confirmOrder(Subscriber subscriber, String encodedMQItem, String couponId, String addressId, String mchId, String shopId, String freightMchId) {
            // couponId is sent as couponNo. A null freightMchId becomes an empty string here,
            // while submitOrder passes it unchanged.
            HashMap<String, String> queryMap = new ParamsBuilder()
                    .putString("couponNo", couponId)
                    .putString("addressId", addressId)
                    .putString("mchId", mchId)
                    .putString("shopId", shopId)
                    .putString("freightMchId", freightMchId == null ? "" : freightMchId)
                    .putString("u", UserPrefs.getUserId()).putString("items", encodedMQItem).getParams();
            subscribeChecked(subscriber, ApiClient.createService(OrderApi.class).confirmOrder(queryMap));
        }

    }

}
