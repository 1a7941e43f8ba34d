package com.solvino.market.appcontainer.net;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;
import retrofit2.b.x;

import rx.d_2;
import rx.j;

/**
 * @function 封装RequestHelper，为客户端接口提供统一的RequestHelper，方面添加请求公共参数
 */
public interface ApiService {

    @e
    @o(a = "")
    d_2<Response<Object>> request(@x String url, @d HashMap<String, String> map);

    class ApiRequester extends RequestHelper {

        public static void send(j subscriber, String url, Map<String, String> params) {
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            // The user id is put first, so a "u" entry in params replaces it through putAll.
            paramsBuilder.putString("u", UserPrefs.getUserId());
            HashMap<String, String> paramHashMap = paramsBuilder.getParams();
            // params must not be null, because HashMap.putAll throws on null.
            paramHashMap.putAll(params);

            // A new service instance is created on every call.
            d_2<Response<Object>> request = ApiClient.createService(ApiService.class).request(url, paramHashMap);
            subscribeChecked(subscriber, request);

        }

    }
}
