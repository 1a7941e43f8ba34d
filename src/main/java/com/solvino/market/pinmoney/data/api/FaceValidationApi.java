/*
 * Calls checkValidateFace for the current user through one form POST carrying only "u", whose body
 * is parsed as a generic Entry rather than a dedicated model. The helper builds the map, creates
 * the service through ApiClient and hands the Observable to subscribeChecked with the caller's
 * subscriber.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface FaceValidationApi {
    @POST("creditauth/checkValidateFace.do")
    @FormUrlEncoded
    Observable<Response<Entry>> checkValidateFace(@FieldMap HashMap<String,String> map);

    class FaceValidationRequests extends RequestHelper{
        public static void requestFaceValidation(Subscriber subscriber){
            HashMap<String,String> map = new ParamsBuilder().putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(FaceValidationApi.class).checkValidateFace(map));
        }
    }
}
