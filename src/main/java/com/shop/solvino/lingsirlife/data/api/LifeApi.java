/*
 * Declares two gateway calls for the life home screen, the initial page load and a filtered shop
 * query, with a static helper for each that builds its form fields and subscribes a caller. Both
 * helpers follow the same flow: build the field map with the current user id, create the Retrofit
 * service through ApiClient, and hand the resulting observable and subscriber to subscribeChecked,
 * inherited from RequestHelper.
 */
package com.shop.solvino.lingsirlife.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.shop.lingsir.lingsirlife.data.model.LifeInitDO;
import com.shop.lingsir.lingsirlife.data.model.SearchShopDO;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface LifeApi {

    @FormUrlEncoded
    @POST("api/gateway.do?actionName=life.index")
    Observable<Response<LifeInitDO>> getLifeInit(@FieldMap HashMap<String, String> params);

    /**
     * This posts to the same life.query action as SearchApi.searchShops, but sends category and
     * sort fields instead of a keyword.
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=life.query")
    Observable<Response<SearchShopDO>> queryShops(@FieldMap HashMap<String, String> params);

    class LifeRequest extends RequestHelper {
        /**
         * pageNum arrives as a string, so callers holding an int page convert it first, as
         * LifeHomePresenter does with pageNum+"".
         */
        public static void requestLifeInit(Subscriber subscriber, String lat, String lng, String pageNum) {
            HashMap<String, String> map = new ParamsBuilder()
                    .putString("lat", lat)
                    .putString("lng", lng)
                    .putString("pageNum", pageNum)
                    .putString("u",UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(LifeApi.class).getLifeInit(map));
        }

        /**
         * classId and orderType are forwarded as given, next to the paging, position and user
         * fields.
         */
        public static void requestShopQuery(Subscriber subscriber, String lat, String lng, String pageNum, String classId, String orderType) {
            HashMap<String, String> map = new ParamsBuilder()
                    .putString("lat", lat)
                    .putString("lng", lng)
                    .putString("pageNum", pageNum)
                    .putString("classId", classId)
                    .putString("orderType", orderType)
                    .putString("u",UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(LifeApi.class).queryShops(map));
        }


    }
}
