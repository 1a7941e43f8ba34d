/*
 * Builds Retrofit services on an OkHttp client that has fixed timeouts, cookies persisted through
 * PersistentCookieStoreForOkhttp3, and an interceptor that appends signed common query parameters
 * to every GET request. Device and app details live in static fields, filled once by the static
 * initializer from BaseApplication.instance, so that instance must exist before ApiClient is first
 * used. buildCommonParams reads those fields on each call, so later changes to userToken or appId
 * reach later requests. Each call signs a fresh timestamp.
 */
package com.lanmevio.net;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lanmevio.util.DeviceInfoUtil;
import com.solvino.market.appcommon.utils.encrypt.MD5Utils;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.PersistentCookieStoreForOkhttp3;
import com.platform.AppVersion;
import com.platform.BaseApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {
    public static String baseUrl = "http://market.example/supfront/";
    public static String deviceId;
    public static String screenWidth = "720";
    public static String screenHeight = "1280";
    public static String sdkVersion;
    public static String deviceIdHash;
    public static String platform;
    public static String userToken = "";
    public static String appVersion;
    public static String scheme = "https";
    public static String token = "";
    public static String appId = "YOUR_WECHAT_APP_ID";
    public static HashMap<String, String> commonParams;
    public static final String baseHost = Uri.parse(baseUrl).getHost();
    static Context context;

    static {
        // Replaces the 720 and 1280 defaults with the real pixel size as strings, so a
        // 1080-pixel-wide screen gives "1080".
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = dm.widthPixels + "";
        screenHeight = dm.heightPixels + "";
        sdkVersion = Build.VERSION.SDK_INT + "";
        deviceIdHash = DeviceInfoUtil.getDeviceIdHash(BaseApplication.instance);
        platform = "android";
        appVersion = AppVersion.VERSION_NAME;
        deviceId = DeviceUtils.getDeviceIdNew(BaseApplication.instance);
        // Holds the parameters and signature as of class load; the per-request interceptor calls
        // buildCommonParams afresh instead of reusing this map.
        commonParams = buildCommonParams();
    }

    public static <S> S createService(Class<S> serviceClass) {
        return createServiceForUrl(ApiClient.baseUrl, serviceClass);
    }

    /**
     * Each call creates a new OkHttpClient and Retrofit with nothing cached, and sets context for
     * the cookie jar below.
     */
    public static <S> S createServiceForUrl(String baseUrl, Class<S> serviceClass) {
        context = BaseApplication.instance;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);

        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl originalHttpUrl = request.url();
                HttpUrl newUrl;

                // Only GET requests get the common parameters; any other method keeps its URL
                // unchanged.
                if ("GET".equals(request.method())) {
                    newUrl = addCommonQuery(originalHttpUrl.newBuilder()).build();
                } else {
                    newUrl = originalHttpUrl.newBuilder().build();
                }

                return chain.proceed(request.newBuilder().url(newUrl).build());
            }
        });

        // Cookies are loaded and stored per URL in the persistent store, and each response cookie
        // is added one at a time.
        builder.cookieJar(new CookieJar() {
            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return PersistentCookieStoreForOkhttp3.getInstace(context).get(url);
            }

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                for (Cookie cookie : cookies) {
                    PersistentCookieStoreForOkhttp3.getInstace(context).add(url, cookie);
                }

            }
        });

        // Added after the common-query interceptor, so the logged GET URLs already carry the
        // signed parameters.
        if (LogUtil.isDebug) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                    new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            try {
                                // Request and response start lines go to the error log, bodies
                                // starting with "{" are printed as JSON, and other lines are
                                // dropped. If JSON printing throws, the raw message goes to the
                                // debug log.
                                if (message.startsWith("<--") || message.startsWith("-->")) {
                                    LogUtil.e("[OKHTTP]", message);
                                } else {
                                    if (message.startsWith("{")) {
                                        LogUtil.json(message);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.d("[OKHTTP]", message);
                            }
                        }
                    });
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        // Gson converts bodies and the RxJava adapter lets service methods return Observables,
        // which RequestHelper then consumes.
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * Yields six keys: appId, deviceId, appVersion, u from userToken, and s and t added by
     * signParams.
     */
    public static HashMap<String, String> buildCommonParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("deviceId", deviceId);
        map.put("appVersion", appVersion);
        map.put("u", userToken);
        signParams(map);
        return map;
    }

    /**
     * OkHttp's addQueryParameter appends rather than replaces, so a GET URL that already has a key
     * such as t ends up with both values.
     */
    static HttpUrl.Builder addCommonQuery(HttpUrl.Builder urlBuilder) {
        HashMap<String, String> params = buildCommonParams();
        for (String key : params.keySet()) {
            urlBuilder.addQueryParameter(key, params.get(key));
        }
        return urlBuilder;
    }

    public static void setToken(String token) {
        ApiClient.token = token;
    }

    public static void signParams(HashMap<String, String> params) {
        // t is the current epoch milliseconds as a decimal string and s is sign(t), so the two
        // always travel together for the same instant.
        long timestamp = System.currentTimeMillis();
        String encodeString = timestamp + "";
        params.put("s", sign(encodeString));
        params.put("t", encodeString);
    }

    /**
     * Appends a constant suffix to the input and returns the MD5Utils.md5 digest of the result.
     */
    public static String sign(String s) {
        String encodeString = s + "SIGN_KEY_PLACEHOLDER";
        encodeString = MD5Utils.md5(encodeString);
        return encodeString;
    }
}
