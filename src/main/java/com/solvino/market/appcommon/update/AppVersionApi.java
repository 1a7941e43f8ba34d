/*
 * Retrofit interface for the version check: a form-encoded POST to "version/update.do" that
 * returns an Observable of the wrapped version data. AppVersionRequest builds the form fields,
 * creates the service through ApiClient and passes the Observable with the caller's subscriber to
 * the inherited subscribeChecked().
 */
package com.solvino.market.appcommon.update;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface AppVersionApi {
    /**
     * 查询最新版本
     */
    @FormUrlEncoded
    @POST(value = "version/update.do")
    Observable<Response<IAppVersionDO>>
    queryVersion(
            @FieldMap HashMap<String, String> paramsMap
    );

    class AppVersionRequest extends RequestHelper {
        /**
         * Sends four form fields: u, appType, the fixed device value "ANDROID", and appCode.
         * IAppVersionUpdateManager passes the installed versionCode as appCode and the CAPP or
         * BAPP name as appType.
         */
        public static void requestVersion(Subscriber<Response<IAppVersionDO>> subscriber, String appType,
                                          String u, String appCode) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("u", u)
                    .putString("appType", appType)
                    .putString("device", "ANDROID")
                    .putString("appCode", appCode)
                    .getParams();

            Observable<Response<IAppVersionDO>> obs = ApiClient.createService(AppVersionApi.class).queryVersion(params);
            subscribeChecked(subscriber, obs);
        }
    }
}
