/*
 * Chains WeChat OAuth with the app server. It exchanges an authorization code for a token, fetches
 * the WeChat profile with that token, then binds the profile to the current account or logs in
 * with it. Each step starts only after the previous one emits. The work starts on the io scheduler
 * and the subscriber's callbacks run on the Android main thread. loadWxInfo separately asks the
 * server for the account's current WeChat link.
 */
package com.solvino.market.thirdpartlib.data.api;

import android.content.Context;
import android.text.TextUtils;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.thirdpartlib.R;
import com.solvino.market.thirdpartlib.data.SocialUserDO;
import com.solvino.market.thirdpartlib.data.UserWxInfoDO;
import com.solvino.market.thirdpartlib.data.WXAccessTokenDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;

public interface WeixinApi {

    /**
     * The absolute URL makes Retrofit bypass the service's base URL, so this call goes straight to
     * WeChat. The reply is a bare token object, not a Response wrapper.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WXAccessTokenDO> fetchAccessToken(@Query("appid") String appid,
                                          @Query("secret") String secret,
                                          @Query("grant_type") String grant_type,
                                          @Query("code") String code);

    /**
     * Relative path, resolved against the app server's base URL.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("user/getWxInfo.do")
    Observable<Response<UserWxInfoDO>> getWxInfo(@retrofit2.http.FieldMap HashMap<String, String> params);

    class WeixinRequest extends RequestHelper {
        /**
         * The form carries only the stored user id.
         */
        public static void loadWxInfo(Subscriber subscriber) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("", UserPrefs.getUserId())
                    .getParams();

            WeixinApi weixinApi = ApiClient.createService(WeixinApi.class);
            Observable request = weixinApi.getWxInfo(params);
            subscribeChecked(subscriber, request);
        }

        /**
         * Used by BindWechatPresenter. The subscriber receives the bindUser Response, or the first
         * error raised by any of the three requests.
         */
        public static void loginWithWechat(Subscriber subscriber, String appid, String secret, String code) {
            WeixinApi weixinApi = ApiClient.createService(WeixinApi.class);
            // OAuth code exchange takes the fixed grant type "authorization_code" together with
            // the code from WeChat authorization.
            Observable request = weixinApi.fetchAccessToken(appid, secret, "authorization_code", code)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .flatMap(new Func1<WXAccessTokenDO, Observable<SocialUserDO>>() {
                        @Override
                        public Observable<SocialUserDO> call(WXAccessTokenDO wxatdo) {
                            // The profile request reuses the token and openid from the exchange
                            // reply.
                            WeixinUserInfoApi api = ApiClient.createService(WeixinUserInfoApi.class);
                            return api.fetchUserInfo(wxatdo.access_token, wxatdo.openid);
                        }
                    })
                    .flatMap(new Func1<SocialUserDO, Observable<?>>() {
                        @Override
                        public Observable<?> call(SocialUserDO sudo) {
                            // Binding sends the same form that login uses.
                            LoginApi api = ApiClient.createService(LoginApi.class);
                            return api.bindUser(LoginApi.LoginRequest.buildLoginParams(sudo));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    ;

            // Subscribes directly, so the caller's Subscriber sees raw results and errors from
            // every step.
            request.subscribe(subscriber);
        }

        /**
         * Login variant of the chain. It also stores the profile's unionid through
         * UserPrefs.setOpenId and makes sure a nickname is present before calling thirdLogin.
         */
        public static void loginWithWechatAndSaveName(Subscriber subscriber, String appid, String secret,
                                                      String code, Context context) {
            WeixinApi weixinApi = ApiClient.createService(WeixinApi.class);
            Observable request = weixinApi.fetchAccessToken(appid, secret, "authorization_code", code)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .flatMap(new Func1<WXAccessTokenDO, Observable<SocialUserDO>>() {
                        @Override
                        public Observable<SocialUserDO> call(WXAccessTokenDO wxatdo) {
                            WeixinUserInfoApi api = ApiClient.createService(WeixinUserInfoApi.class);
                            return api.fetchUserInfo(wxatdo.access_token, wxatdo.openid);
                        }
                    })
                    .flatMap(new Func1<SocialUserDO, Observable<?>>() {
                        @Override
                        public Observable<?> call(SocialUserDO sudo) {
                            // Stored before the login request is sent, so it is kept even if login
                            // later fails.
                            UserPrefs.setOpenId(context, sudo.unionid);
                            String nickname;
                            // A null or empty WeChat nickname is replaced by the app's default
                            // user name string.
                            if (TextUtils.isEmpty(sudo.nickname)) {
                                nickname = context.getString(R.string.ls_default_username);
                            } else {
                                nickname = sudo.nickname;
                            }
                            // Written back into sudo because buildLoginParams reads the nickname
                            // from it.
                            sudo.nickname = nickname;
                            LoginApi api = ApiClient.createService(LoginApi.class);
                            return api.thirdLogin(LoginApi.LoginRequest.buildLoginParams(sudo));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    ;

            request.subscribe(subscriber);
        }
    }
}
