/*
 * Fetches the detail of one mall product for the current user, identified by its inner code, and
 * delivers the MallGoodsDTO response to the caller's Subscriber.
 */
package com.solvino.lingsirmarket.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.lingsirmarket.data.model.MallGoodsDTO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface MallGoodsDetailApi {
    /**
     * @param options request map
     * @return 商城商品详情
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=mall.prodDetail")
    Observable<Response<MallGoodsDTO>> getMallGoodsDetail(@FieldMap HashMap<String, String> options);

    /**
     * Builds the request map and subscribes in one static call.
     */
    class MallGoodsDetailApiHelper extends RequestHelper {

        public static void getMallGoodsDetail(Subscriber subscriber, final String innerCode) {
            // The inner code is sent under innerCode, next to u for the user id.
            HashMap<String, String> queryMap = new ParamsBuilder().putString("u", UserPrefs.getUserId()).putString("innerCode", innerCode).getParams();
            subscribeChecked(subscriber, ApiClient.createService(MallGoodsDetailApi.class).getMallGoodsDetail(queryMap));
        }
    }
}
