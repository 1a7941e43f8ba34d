/*
 * Declares two form-encoded cart POST calls and a helper that builds their parameters, including
 * the user id from UserPrefs. The helper hands each Observable to subscribeChecked together with
 * the caller's Subscriber.
 */
package com.solvino.lingsirmarket.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.lingsirmarket.data.model.CheckShopDO;
import com.solvino.market.appcommon.model.CartDataDTO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface CartApi {

    @FormUrlEncoded
    @POST("api/gateway.do?actionName=shopcart.query")
    Observable<Response<List<CartDataDTO>>> queryCart(@FieldMap HashMap<String, String> options);

    @FormUrlEncoded
    @POST("cart/checkShop.do")
    Observable<Response<CheckShopDO>> checkShop(@FieldMap HashMap<String, String> options);

    class CartApiHelper extends RequestHelper {

        public static void queryCart(Subscriber subscriber, String queryItems) {
            // queryItems goes out unchanged as the items field.
            HashMap<String, String> queryMap = new ParamsBuilder().putString("u", UserPrefs.getUserId()).putString("items", queryItems).getParams();
            subscribeChecked(subscriber, ApiClient.createService(CartApi.class).queryCart(queryMap));
        }

        /**
         * 根据门店id校验门店
         *
         * @param subscriber 请求回调
         * @param shopId     门店id
         */
        public static void checkShop(Subscriber subscriber, String shopId) {
            // The shop id is sent with the user id, and the response data is typed as CheckShopDO.
            HashMap<String, String> queryMap = new ParamsBuilder().putString("shopId", shopId).putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(CartApi.class).checkShop(queryMap));
        }
    }

}
