/*
 * Loads UserInfoIndexDO for the current user by calling the gateway with actionName me.index in
 * the form body. It sends the same fields to the same endpoint as AccountCalls.loadUserInfo.
 */
package com.solvino.market.user.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.appcommon.model.UserInfoIndexDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface UserInfoApi {

    @FormUrlEncoded
    @POST("api/gateway.do")
    Observable<Response<UserInfoIndexDO>> queryUserInfo(@FieldMap HashMap<String, String> params);

    class UserInfoCalls extends RequestHelper {
        /**
         * u is read from UserPrefs at call time, so the request is for whichever user id is stored
         * at that moment.
         */
        public static void loadUserInfo(Subscriber subscriber) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("actionName","me.index").
                    putString("u", UserPrefs.getUserId());
            subscribeChecked(subscriber, ApiClient.createService(UserInfoApi.class).queryUserInfo(params.getParams()));
        }
    }
}
