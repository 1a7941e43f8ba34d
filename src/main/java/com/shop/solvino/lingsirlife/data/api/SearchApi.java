/*
 * Runs a keyword shop search through the life.query gateway action, the same action
 * LifeApi.queryShops uses. The keyword, position, page and user id are sent as form fields.
 */
package com.shop.solvino.lingsirlife.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.shop.lingsir.lingsirlife.data.model.SearchShopDO;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface SearchApi {
    /**
     * Returns the same SearchShopDO body type as LifeApi.queryShops.
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=life.query")
    Observable<Response<SearchShopDO>> searchShops(@FieldMap HashMap<String, String> params);

    class SearchRequest extends RequestHelper{
        /**
         * Unlike the other helpers, pageNum is an int and goes in through putValue rather than
         * putString; every other value is a string.
         */
        public static void requestSearch(Subscriber subscriber, String keyWord, String lat, String lng, int pageNum) {
            HashMap<String, String> map = new ParamsBuilder()
                    .putString("u", UserPrefs.getUserId())
                    .putString("lat", lat)
                    .putString("lng", lng)
                    .putString("keyWord", keyWord)
                    .putValue("pageNum", pageNum)
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(SearchApi.class).searchShops(map));
        }
    }
}
