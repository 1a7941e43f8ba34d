/*
 * Fetches the splash screen content: Request.queryClient sends a fixed ad place of splash_screen
 * and the caller's ratio as form fields to ad/queryClient.do, and subscribes the caller to the
 * SplashDO response. Unlike the other request helpers, it sends no user id.
 */
package com.solvino.market.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.data.model.SplashDO;
import com.platform.data.Response;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface SplashApi {
    class Request extends RequestHelper {
        /**
         * 获取开屏信息
         */
        public static void queryClient(Subscriber subscriber, String ratio) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("adPlace", "splash_screen")
                    .putString("ratio", ratio)
                    .getParams();

            subscribeChecked(subscriber, ApiClient.createService(SplashApi.class).queryClient(params));
        }

    }

    @FormUrlEncoded
    @POST("ad/queryClient.do")
    Observable<Response<SplashDO>> queryClient(@FieldMap HashMap<String, String> params);
}
