/*
 * Fetches the shops of one category near a position: the static helper packs the coordinates, the
 * category id and the current user id into form fields, then subscribes the caller to the gateway
 * call declared on the interface.
 */
package com.shop.solvino.lingsirlife.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.shop.lingsir.lingsirlife.data.model.LifeClassifyDO;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface ClassifyShopsApi {
    /**
     * Form-encoded POST. The map entries become body fields, and the actionName query selects the
     * category listing.
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=life.indexByClass")
    Observable<Response<LifeClassifyDO>> getClassifyShops(@FieldMap HashMap<String, String> params);

    class ClassifyShopsRequest extends RequestHelper{
        public static void requestClassifyShops(Subscriber subscriber, String lat, String lng, String classId) {
            // The user id is read from UserPrefs on every call rather than passed in by the
            // caller.
            HashMap<String, String> map = new ParamsBuilder()
                    .putString("lat", lat)
                    .putString("lng", lng)
                    .putString("classId", classId)
                    .putString("u",UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(ClassifyShopsApi.class).getClassifyShops(map));
        }
    }
}
