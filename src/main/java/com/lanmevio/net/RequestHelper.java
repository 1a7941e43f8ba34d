/*
 * Sends Retrofit observables through a response check before they reach subscribers, and builds
 * request parameter maps that start from ApiClient's signed common parameters.
 */
package com.lanmevio.net;

import com.solvino.market.appcommon.utils.GsonUtil;
import com.platform.data.Response;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 网路请求的辅助类
 * 1. 检查返回的response
 * 2. 拼接请求参数
 */
public class RequestHelper {


    /**
     * 请求网络，返回的结果检查
     *
     * @param subscriber subscriber
     * @param observable observable
     * @param <D>        data type
     */
    public static <D> void subscribeChecked(Subscriber subscriber, Observable<Response<D>> observable) {
        //请求时做一次切换线程
        //operator响应时也做线程切换
        observable
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Response<D>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Response<D> response) {
                        // A response judged failed becomes a ResponseFailedException, so the
                        // subscriber receives it in onError on the main thread; any other response
                        // is passed on unchanged.
                        if (Response.isHttpFailed(response)) {
                            return Observable.error(new ResponseFailedException(response));
                        } else {
                            return Observable.just(response);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 请求参数builder
     */
    public static class ParamsBuilder {

        /**
         * Built when the builder is created, so the s and t signature is fixed at that moment, not
         * when the request is sent.
         */
        private HashMap<String, String> params = ApiClient.buildCommonParams();


        public ParamsBuilder putValue(String key, Object value) {
            // The value is converted with GsonUtil.GsonString first; use putString to store text
            // unchanged.
            params.put(key, GsonUtil.GsonString(value));
            return this;
        }

        public ParamsBuilder putString(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Returns the live map, so later puts still change what the caller holds.
         */
        public HashMap<String, String> getParams() {
            return params;
        }
    }
}
