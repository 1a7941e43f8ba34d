/*
 * Requests a page of new shops near a position. It sends the coordinates, page number and current
 * user id as form fields to the home.newShop action and subscribes the caller to the result.
 */
package com.shop.solvino.lingsirlife.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.shop.lingsir.lingsirlife.data.model.NewShopDO;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface NewShopApi {
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=home.newShop")
    Observable<Response<NewShopDO>> getNewShops(@FieldMap HashMap<String, String> params);

    class NewShopRequest extends RequestHelper{
        /**
         * Parameters come as lat, then lng. NewShopPresenter receives them in the other order and
         * swaps them when calling here.
         */
        public static void requestNewShops(Subscriber subscriber, String lat, String lng, String pageNum) {
            HashMap<String, String> map = new ParamsBuilder()
                    .putString("lat", lat)
                    .putString("lng", lng)
                    .putString("pageNum", pageNum)
                    .putString("u",UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(NewShopApi.class).getNewShops(map));
        }
    }
}
