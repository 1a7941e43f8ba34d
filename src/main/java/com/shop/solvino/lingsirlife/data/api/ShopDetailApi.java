/*
 * Loads one merchant's detail by merchant id. It attaches the device's last known position and the
 * current user id, so the caller only supplies the id.
 */
package com.shop.solvino.lingsirlife.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.location.data.data.GlobalLocationDO;
import com.solvino.market.location.service.LocationManager;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.shop.lingsir.lingsirlife.data.model.BusinessDetailDO;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface ShopDetailApi {
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=shop.detail")
    Observable<Response<BusinessDetailDO>> getShopDetail(@FieldMap HashMap<String, String> params);

    class ShopDetailRequest extends RequestHelper{
        public static void requestShopDetail(Subscriber subscriber, String mchId) {
            // Both coordinates start as empty strings and are replaced only when LocationManager
            // returns a location, so lat and lng go to the builder either way.
            String lat = "";
            String lng = "";
            // Uses whatever getLocation returns at call time; a null result keeps both coordinates
            // empty.
            GlobalLocationDO gldo = LocationManager.getInstance().getLocation();
            if(gldo != null){
                lat = gldo.getLat();
                lng = gldo.getLng();
            }
            HashMap<String, String> map = new ParamsBuilder()
                    .putString("mchId", mchId)
                    .putString("lng", lng)
                    .putString("lat", lat)
                    .putString("u",UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(ShopDetailApi.class).getShopDetail(map));
        }


    }
}
