/*
 * Declares two form-encoded Retrofit POST calls to the gateway, home.top and home.bottom, plus a
 * Request helper that builds their fields and subscribes a caller's Subscriber. Each helper
 * creates the service through ApiClient, builds the field map with ParamsBuilder and passes the
 * Observable to subscribeChecked.
 */
package com.solvino.market.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.data.model.HomeBottomDTO;
import com.solvino.market.data.model.HomeTopDTO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface HomeApi {

    class Request extends RequestHelper {

        public static void getTop(Subscriber subscriber) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("u", UserPrefs.getUserId())
                    .getParams();

            subscribeChecked(subscriber, ApiClient.createService(HomeApi.class).getTop(params));
        }


        /**
         * Sends the user id plus lng and lat exactly as given, as unparsed strings, so the caller
         * decides their format.
         */
        public static void getBottom(Subscriber subscriber, String lng, String lat) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("u", UserPrefs.getUserId())
                    .putString("lng", lng)
                    .putString("lat", lat)
                    .getParams();

            subscribeChecked(subscriber, ApiClient.createService(HomeApi.class).getBottom(params));
        }


    }

    @FormUrlEncoded
    @POST("api/gateway.do?actionName=home.top")
    Observable<Response<HomeTopDTO>> getTop(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("api/gateway.do?actionName=home.bottom")
    Observable<Response<HomeBottomDTO>> getBottom(@FieldMap HashMap<String, String> params);
}
