package com.solvino.market.thirdpartlib.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.thirdpartlib.data.ShareDataDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.b.o;

import rx.Observable;
import rx.j;

public interface FissionApi {
    @retrofit2.b.e
    @o(a = "appfission/hasFissionActive.do")
    Observable<Response<String>> hasActiveFission(@retrofit2.b.d HashMap<String, String> params);

    @retrofit2.b.e
    @o(a = "appshare/selectShare.do")
    Observable<Response<ShareDataDO>> selectShare(@retrofit2.b.d HashMap<String, String> params);

    class FissionRequest extends RequestHelper {
        public static void checkFissionActive(j subscriber, String orderId) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("orderId", orderId)
                    .putString("", UserPrefs.getUserId())
                    .getParams();

            FissionApi api = ApiClient.createService(FissionApi.class);
            Observable request = api.hasActiveFission(params);

            subscribeChecked(subscriber, request);
        }

        public static void querySelectShare(j subscriber,  String type, String orderId) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("type", type)
                    .putString("orderId", orderId)
                    .putString("", UserPrefs.getUserId())
                    .getParams();
            FissionApi api = ApiClient.createService(FissionApi.class);
            Observable request = api.selectShare(params);
            subscribeChecked(subscriber, request);
        }
    }
}
