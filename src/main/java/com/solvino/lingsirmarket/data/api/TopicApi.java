/*
 * Fetches a page of goods for one topic within a shop through the prod.goodsByTopic gateway action
 * and passes the TopicDTO result to the caller's Subscriber.
 */
package com.solvino.lingsirmarket.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.lingsirmarket.data.model.TopicDTO;
import com.platform.data.Response;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

/**
 * 专题请求
 */
public interface TopicApi {

    /**
     * Returns the same TopicDTO type as the special-topic call in TopicSpecialApi, but goes
     * through the gateway.
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=prod.goodsByTopic")
    Observable<Response<TopicDTO>> getTopicGoods(@FieldMap HashMap<String, String> options);

    class TopicApiHelper extends RequestHelper {

        /**
         * 获取专题商品
         *
         * @param subscriber 回调
         * @param topicId    专题id
         * @param shopId     门店id
         * @param pageNum    页码
         */
        public static void getTopicGoods(Subscriber subscriber, String topicId, String pageNum, String shopId) {
            // Arguments arrive as topic id, page, shop id, and topicId is sent as topicCode.
            HashMap<String, String> queryMap;
            // No user id is sent.
            queryMap = new ParamsBuilder().putString("topicCode", topicId)
                    .putString("shopId", shopId)
                    .putString("pageNum", pageNum).getParams();
            subscribeChecked(subscriber, ApiClient.createService(TopicApi.class).getTopicGoods(queryMap));
        }

    }
}
