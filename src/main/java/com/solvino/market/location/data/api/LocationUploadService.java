/*
 * Sends a location to the server's location upload gateway and returns whether its city is
 * supported, wrapped as a SuportCityDO. The Retrofit interface declares a form-encoded POST. The
 * nested helper builds the form fields from the current user id and a GlobalLocationDO, then
 * subscribes the caller's Subscriber to the resulting Observable through subscribeChecked.
 */
package com.solvino.market.location.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.location.data.data.GlobalLocationDO;
import com.solvino.market.location.data.data.SuportCityDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Subscriber;

public interface LocationUploadService {

    @FormUrlEncoded
    @POST("api/gateway.do?actionName=location.upload")
    rx.Observable<Response<SuportCityDO>> uploadLocation(
            @FieldMap HashMap<String,String> params
    );

    class LocationUploadApi extends RequestHelper{

        /**
         * The subscriber receives a Response<SuportCityDO>. LocationManager reads its supportCity
         * flag to decide the final state of the uploaded location.
         */
        public static void uploadLocation(Subscriber j, GlobalLocationDO gldo){

            HashMap<String, String> params = new ParamsBuilder()
                    .putString("u",UserPrefs.getUserId())
                    .putString("lat",gldo.getLat())
                    .putString("lng",gldo.getLng())
                    .putString("province",gldo.getProvince())
                    .putString("city",gldo.getCity())
                    .putString("address",gldo.getAddress())
                    .getParams();

            subscribeChecked(j, ApiClient.createService(LocationUploadService.class).uploadLocation(params));
        }
    }
}
