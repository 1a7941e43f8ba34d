/*
 * Declares Retrofit endpoints for face verification and, in AuthService, the static calls that
 * build and send them. validateFace and faceQuota send the same multipart form: two image parts
 * plus delta, user id, a timestamp and an MD5 sign of that timestamp followed by a fixed string.
 * checkValidateFace posts the user id as a form field. These three calls are all passed to
 * subscribeChecked from RequestHelper. requestLicense works apart from them: it registers a
 * liveness license manager with LicenseVerifier, runs the network check and reports whether the
 * manager then holds a cached license.
 */
package com.megvii.livenesslib.api;

import android.content.Context;
import android.util.Log;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.appcommon.utils.encrypt.MD5Utils;
import com.solvino.market.appcommon.model.EdiInfoDO;
import com.megvii.license.LicenseVerifier;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.util.LivenessFileHelper;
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
import rx.android.schedulers.AndroidSchedulers;

/**
 * authentication api client
 */
public interface AuthApi {

    /**
     * 验证人脸
     */
    @POST("creditauth/validateFace.do")
    @Multipart
    Observable<Response<EdiInfoDO>> validateFace(
            @Part MultipartBody.Part bestFile,
            @Part MultipartBody.Part environment,
            @Part("delta") RequestBody delta,
            @Part("u") RequestBody userId,
            @Part("t") RequestBody time,
            @Part("s") RequestBody sign);

    /**
     * 提额验证人脸
     */
    @POST("creditauth/faceQuota.do")
    @Multipart
    Observable<Response<EdiInfoDO>> faceQuota(
            @Part MultipartBody.Part bestFile,
            @Part MultipartBody.Part environment,
            @Part("delta") RequestBody delta,
            @Part("u") RequestBody userId,
            @Part("t") RequestBody time,
            @Part("s") RequestBody sign);

    /**
     * 用户检测是否有人脸验证权限
     */
    @POST("creditauth/checkValidateFace.do")
    @FormUrlEncoded
    Observable<Response<Object>> checkValidateFace(@FieldMap HashMap<String, String> params);

    /**
     * Nested in an interface, so it is implicitly public and static.
     */
    class AuthService extends RequestHelper {

        /**
         * 校验是否具有人脸验证权限
         */
        public static void checkValidate(Subscriber<Object> subscriber) {
            // The user id is the only parameter.
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("u", UserPrefs.getUserId())
                    .getParams();
            Observable<Response<Object>> observable = ApiClient
                    .createService(AuthApi.class)
                    .checkValidateFace(params);
            subscribeChecked(subscriber, observable);
        }


        /**
         * 请求人脸验证
         * @param subscriber EdiInfoDO
         * @param bytesBest  最佳截图
         * @param bytesEnv   场景截图
         * @param delta      序列化数据,来自检测SDK
         */
        public static void validateFace(Subscriber<Response<EdiInfoDO>> subscriber, MultipartBody.Part bytesBest, MultipartBody.Part bytesEnv, String delta) {
            // The same timestamp string is sent as t and hashed into s, so both must come from
            // this one value.
            String timeStamp = System.currentTimeMillis() + "";
            String sign = MD5Utils.md5(timeStamp + "YOUR_API_SECRET");

            // Every text part is sent as text/plain.
            final RequestBody key_delta = RequestBody.create(MediaType.parse("text/plain"), delta);
            final RequestBody key_u = RequestBody.create(MediaType.parse("text/plain"), UserPrefs.getUserId());
            final RequestBody key_t = RequestBody.create(MediaType.parse("text/plain"), timeStamp);

            final RequestBody key_s = RequestBody.create(MediaType.parse("text/plain"), sign);

            Observable<Response<EdiInfoDO>> observable = ApiClient.createService(AuthApi.class)
                    .validateFace(bytesBest, bytesEnv, key_delta, key_u, key_t, key_s);
            subscribeChecked(subscriber, observable);
        }

        /**
         * 提额验证人脸
         * @param subscriber EdiInfoDO
         * @param bytesBest  最佳截图
         * @param bytesEnv   场景截图
         * @param delta      序列化数据,来自检测SDK
         */
        public static void faceQuota(Subscriber<Response<EdiInfoDO>> subscriber, MultipartBody.Part bytesBest, MultipartBody.Part bytesEnv, String delta) {
            // Same timestamp, sign and parts as validateFace; only the endpoint differs.
            String timeStamp = System.currentTimeMillis() + "";
            String sign = MD5Utils.md5(timeStamp + "YOUR_API_SECRET");

            final RequestBody key_delta = RequestBody.create(MediaType.parse("text/plain"), delta);
            final RequestBody key_u = RequestBody.create(MediaType.parse("text/plain"), UserPrefs.getUserId());
            final RequestBody key_t = RequestBody.create(MediaType.parse("text/plain"), timeStamp);
            final RequestBody key_s = RequestBody.create(MediaType.parse("text/plain"), sign);

            Observable<Response<EdiInfoDO>> observable = ApiClient.createService(AuthApi.class)
                    .faceQuota(bytesBest, bytesEnv, key_delta, key_u, key_t, key_s);
            subscribeChecked(subscriber, observable);
        }


        /**
         * Runs the license check on a background scheduler and delivers to the subscriber on the
         * main thread. It emits the manager if checkCachedLicense() is positive after the first
         * attempt or after one retry, and otherwise calls onError.
         */
        public static void requestLicense(Subscriber<LivenessLicenseManager> subscriber, final Context context) {
            // subscribeOn puts everything in call on an io thread, and observeOn delivers the
            // results on the main thread.
            Observable.create(new Observable.OnSubscribe<LivenessLicenseManager>() {
                @Override
                public void call(Subscriber<? super LivenessLicenseManager> subscriber) {
                    LicenseVerifier licenseVerifier =
                            new LicenseVerifier(context);

                    // 将需要验证 Licence 的库注册到 LicenseVerifier 中
                    LivenessLicenseManager livenessLicenseManager =
                            new LivenessLicenseManager(context);
                    // Registration is what puts this manager's request into the body that check
                    // sends.
                    licenseVerifier.addItem(livenessLicenseManager);

                    // The map returned by check is not used; success is read back from the manager
                    // through checkCachedLicense().
                    licenseVerifier.check(LivenessFileHelper.getUuid(context));
                    // A positive value from checkCachedLicense counts as licensed; zero or a
                    // negative value leads to one retry.
                    if (livenessLicenseManager.checkCachedLicense() > 0L) {
                        subscriber.onNext(livenessLicenseManager);
                    } else {
                        Log.d("LivenessAuthService", "call: 第一次获取face++授权失败,再次获取授权...");
                        // Retries once after a 100 ms pause; an interrupt only cuts the pause
                        // short.
                        try {
                            // 稍候再次获取授权
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        licenseVerifier.check(LivenessFileHelper.getUuid(context));
                        if (livenessLicenseManager.checkCachedLicense() > 0L) {
                            subscriber.onNext(livenessLicenseManager);
                        } else {
                            // A bare Throwable with no message or cause.
                            subscriber.onError(new Throwable());
                        }
                    }
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }


}
