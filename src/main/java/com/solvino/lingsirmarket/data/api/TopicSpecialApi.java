/*
 * Fetches a page of goods for a special topic within a shop by posting straight to
 * prod/goodsBySpecial.do, and delivers the TopicDTO result to the caller's Subscriber.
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
 * 专题列表
 */
public interface TopicSpecialApi {

    /**
     * Shares the TopicDTO result and the topicCode, shopId and pageNum fields with the call in
     * TopicApi; only the path differs.
     */
    @FormUrlEncoded
    @POST("prod/goodsBySpecial.do")
    Observable<Response<TopicDTO>> getSpecialTopicGoods(@FieldMap HashMap<String, String> options);

    class TopicSpecialApiHelper extends RequestHelper {

        /**
         * 获取专题商品
         *
         * @param subscriber 回调
         * @param topicId    专题id
         * @param shopId     门店id
         * @param pageNum    页码
         */
        public static void getSpecialTopicGoods(Subscriber subscriber, String topicId, String pageNum, String shopId) {
            // As in TopicApi, the map carries no user id.
            HashMap<String, String> queryMap = new ParamsBuilder().putString("topicCode", topicId)
                    .putString("shopId", shopId)
                    .putString("pageNum", pageNum).getParams();
            subscribeChecked(subscriber, ApiClient.createService(TopicSpecialApi.class).getSpecialTopicGoods(queryMap));
        }
    }
}
