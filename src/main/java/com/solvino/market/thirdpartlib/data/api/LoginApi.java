/*
 * Declares the server's third-party login and account-binding endpoints. It also builds the one
 * form that both endpoints take, from a WeChat profile plus device details. WeixinApi sends that
 * form to bindUser when linking an account and to thirdLogin when signing in.
 */
package com.solvino.market.thirdpartlib.data.api;

import com.lanmevio.net.RequestHelper;
import com.solvino.market.appcommon.Application;
import com.solvino.market.appcommon.model.UserAccountInfoDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.thirdpartlib.data.SocialUserDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.POST;

import rx.Observable;

public interface LoginApi {

    /**
     * The reply carries the signed-in account's details.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("login/thirdLogin.do")
    Observable<Response<UserAccountInfoDTO>> thirdLogin(@retrofit2.http.FieldMap HashMap<String, String> params);
    /**
     * The reply payload is untyped. BindWechatPresenter reads only the Response's success flag.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("user/binding.do")
    Observable<Response<Object>> bindUser(@retrofit2.http.FieldMap HashMap<String, String> params);

    class LoginRequest extends RequestHelper {
        /**
         * sudo must not be null, because every field is read directly. unionid fills both thirdId
         * and remark. The device id is read through the Application instance, and the user id
         * comes from UserPrefs at call time.
         */
        public static HashMap<String,String> buildLoginParams(SocialUserDO sudo){

            HashMap<String, String> params = new ParamsBuilder()
                    .putString("nickname", sudo.nickname)
                    .putString("type", "")
                    .putString("thirdId", sudo.unionid)
                    .putString("", sudo.sex)
                    .putString("headimgurl", sudo.headimgurl)
                    .putString("remark", sudo.unionid)
                    .putString("device", "Android")

                    .putString("mobileType", DeviceUtils.getPhoneModel())
                    .putString("osVersion", DeviceUtils.getBuildVersion())
                    .putString("deviceName", DeviceUtils.getPhoneModel())
                    .putString("deviceId", DeviceUtils.getDeviceIdNew(Application.getInstance()))
                    .putString("", UserPrefs.getUserId())

                    .getParams();

            return params;
        }
    }
}
