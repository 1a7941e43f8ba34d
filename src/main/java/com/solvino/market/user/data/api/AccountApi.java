/*
 * Declares the account endpoints as Retrofit form or multipart POSTs that return RxJava
 * Observables of the common Response wrapper. AccountCalls is the entry point. Each of its methods
 * collects form fields with ParamsBuilder, always adding the current user id as u, gets a service
 * from ApiClient, and passes the resulting Observable and the caller's Subscriber to
 * subscribeChecked. Callers never build the parameter map themselves.
 */
package com.solvino.market.user.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.appcommon.utils.encrypt.MD5Utils;
import com.solvino.market.appcommon.model.UserInfoIndexDO;
import com.solvino.market.user.model.PayPswCodeInfo;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;
import rx.Subscriber;

/**
 * 账号相关接口
 */
public interface AccountApi {

    /**
     * The gateway selects the operation from the actionName form field, which loadUserInfo sets to
     * me.index.
     */
    @FormUrlEncoded
    @POST("api/gateway.do")
    Observable<Response<UserInfoIndexDO>> queryUserInfo(@FieldMap HashMap<String, String> params);

    /**
     * Multipart upload: the file part comes first, then plain-text parts named actionName, u, t
     * and s, matching the RequestBody values built in AccountCalls.uploadFile.
     */
    @Multipart
    @POST("api/gateway.do")
    Observable<Response<Object>> uploadFile(@Part MultipartBody.Part headers, @Part("actionName")RequestBody actionName,@Part("u") RequestBody userId,
                                        @Part("t") RequestBody timestamp,@Part("s") RequestBody signStr);

    //设置密码
    @FormUrlEncoded
    @POST("secure/setPwd.do")
    Observable<Response<Object>> changePassword(@FieldMap HashMap<String, String> map);

    //发送密码验证码
    @FormUrlEncoded
    @POST("secure/sendPwdEditCode.do")
    Observable<Response<PayPswCodeInfo>> sendPasswordCode(@FieldMap HashMap<String, String> map);

    class AccountCalls extends RequestHelper {
        public static void loadUserInfo(Subscriber subscriber) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("actionName","me.index").
                    putString("u", UserPrefs.getUserId());
            // Sends the same fields to the same endpoint as UserInfoCalls.loadUserInfo.
            subscribeChecked(subscriber, ApiClient.createService(AccountApi.class).queryUserInfo(params.getParams()));
        }

        /**
         * The phone number is sent as given, and the PayPswCodeInfo result reaches the caller
         * through the subscriber.
         */
        public static void requestPasswordCode(Subscriber subscriber,String phone){
            ParamsBuilder params = new ParamsBuilder().
                    putString("phone",phone).
                    putString("u", UserPrefs.getUserId());
            subscribeChecked(subscriber, ApiClient.createService(AccountApi.class).sendPasswordCode(params.getParams()));
        }

        /**
         * All four values are sent as given, and type is always the fixed value 3. No check here
         * compares password with repassword.
         */
        public static void setPassword(Subscriber subscriber, String password, String repassword, String verifyCode,
            String smsDownCacheCode) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("password",password).
                    putString("smsDownCacheCode",smsDownCacheCode).
                    putString("repassword",repassword).
                    putString("verifyCode", verifyCode).
                    putString("type", "3").
                    putString("u", UserPrefs.getUserId());
            subscribeChecked(subscriber, ApiClient.createService(AccountApi.class).changePassword(params.getParams()));
        }

        public static void uploadFile(Subscriber subscriber,MultipartBody.Part headers){
            // Milliseconds since the epoch as a decimal string; the same string goes into the t
            // part and into the signature.
            String timestamp = System.currentTimeMillis() + "";
            // The signature is the MD5 of the timestamp followed by a fixed key string. For
            // example, timestamp 12345 is signed as the MD5 of 12345 followed by that key, so t
            // and s always come from one value.
            String signStr = MD5Utils.md5(timestamp + "YOUR_SIGN_KEY");
            // Each field is wrapped as a text/plain part because the multipart method takes
            // RequestBody values.
            RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), UserPrefs.getUserId());
            RequestBody time = RequestBody.create(MediaType.parse("text/plain"), timestamp);
            RequestBody sign = RequestBody.create(MediaType.parse("text/plain"), signStr);
            RequestBody actionName = RequestBody.create(MediaType.parse("text/plain"), "me.upload");
            subscribeChecked(subscriber, ApiClient.createService(AccountApi.class).uploadFile(headers,actionName,userId,time,sign));
        }
    }
}
