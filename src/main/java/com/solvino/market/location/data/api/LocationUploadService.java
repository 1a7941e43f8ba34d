package com.solvino.market.location.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.location.data.data.GlobalLocationDO;
import com.solvino.market.location.data.data.SuportCityDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;

import rx.j;

/**
 * Reports a location to the server; the answer says whether the city is supported.
 */
public interface LocationUploadService {

    @e
    @o(a = "api/gateway.do?actionName=location.upload")
    rx.d<Response<SuportCityDO>> uploadLocation(
            @d HashMap<String,String> params
    );

    class LocationUploadApi extends RequestHelper{

        /**
         * Sends user id, coordinates, province, city and address. cityCode is not sent, and values
         * go as the strings held in gldo.
         */
        public static void uploadLocation(j j, GlobalLocationDO gldo){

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
