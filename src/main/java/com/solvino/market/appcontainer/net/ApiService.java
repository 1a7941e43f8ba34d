/*
 * Retrofit service with a single form-encoded POST whose target URL is supplied on each call. It
 * also holds a helper that builds the form fields and subscribes through RequestHelper.
 */
package com.solvino.market.appcontainer.net;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;
import rx.Subscriber;

/**
 * @function 封装RequestHelper，为客户端接口提供统一的RequestHelper，方面添加请求公共参数
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("")
    Observable<Response<Object>> request(@Url String url, @FieldMap HashMap<String, String> map);

    class ApiRequester extends RequestHelper {

        public static void send(Subscriber subscriber, String url, Map<String, String> params) {
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            // The user id goes in first, so a caller param also named u replaces it when putAll
            // merges the maps.
            paramsBuilder.putString("u", UserPrefs.getUserId());
            HashMap<String, String> paramHashMap = paramsBuilder.getParams();
            paramHashMap.putAll(params);

            // A new service proxy is created from ApiClient on every send.
            Observable<Response<Object>> request = ApiClient.createService(ApiService.class).request(url, paramHashMap);
            subscribeChecked(subscriber, request);

        }

    }
}
