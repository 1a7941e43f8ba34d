/*
 * Reports a share action to the server: Request.log puts the active URL, the shared URL and the
 * current user id into form fields and subscribes the caller to a POST on shareActive/log.do. The
 * response body is typed Object, so no typed data comes back.
 */
package com.solvino.market.data.api;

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

public interface ShareApi {
    class Request extends RequestHelper {

        public static void log(Subscriber subscriber, String activeUrl, String shareUrl) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("activeUrl", activeUrl)
                    .putString("shareUrl", shareUrl)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();

            subscribeChecked(subscriber, ApiClient.createService(ShareApi.class).log(params));
        }
    }
    @FormUrlEncoded
    @POST("shareActive/log.do")
    Observable<Response<Object>> log(@FieldMap HashMap<String, String> params);

}
