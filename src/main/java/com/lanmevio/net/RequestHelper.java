package com.lanmevio.net;

import com.lanmevio.util.JsonUtil;
import com.platform.data.Response;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.d_2;
import rx.functions.Func1;
import rx.j;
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
    public static <D> void subscribeChecked(j subscriber, d_2<Response<D>> observable) {
        //请求时做一次切换线程
        //operator响应时也做线程切换
        observable
                .subscribeOn(Schedulers.d())
                .flatMap(new Func1<Response<D>, d_2<?>>() {
                    @Override
                    public d_2<?> call(Response<D> response) {
                        if (Response.isHttpFailed(response)) {
                            return d_2.error(new ResponseFailedException(response));
                        } else {
                            return d_2.just(response);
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

        private HashMap<String, String> params = ApiClient.buildCommonParams();


        public ParamsBuilder putValue(String key, Object value) {
            params.put(key, JsonUtil.toJson(value));
            return this;
        }

        public ParamsBuilder putString(String key, String value) {
            params.put(key, value);
            return this;
        }

        public HashMap<String, String> getParams() {
            return params;
        }
    }
}
