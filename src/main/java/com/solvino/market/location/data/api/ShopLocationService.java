/*
 * Queries the shops around a coordinate and returns them as a page of ShopLocationDO. The helper
 * sends the current user id with the coordinate as form fields and subscribes the caller's
 * Subscriber through subscribeChecked.
 */
package com.solvino.market.location.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.location.data.data.ShopLocationDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Subscriber;

public interface ShopLocationService {

    @FormUrlEncoded
    @POST("address/queryRoundShop.do")
    rx.Observable<Response<ShopLocationDO>> queryRoundShop(
            @FieldMap HashMap<String,String> params
    );

    class ShopLocationApi extends RequestHelper{

        /**
         * Longitude comes before latitude here, and both are plain strings. A swapped call still
         * compiles but queries a different point.
         */
        public static void queryRoundShop(Subscriber j,
                                          String longitude,
                                          String latitude){

            HashMap<String, String> params = new ParamsBuilder()
                    .putString("u",UserPrefs.getUserId())
                    .putString("longitude",longitude)
                    .putString("latitude",latitude)
                    .getParams();

            subscribeChecked(j, ApiClient.createService(ShopLocationService.class).queryRoundShop(params));
        }
    }
}
