/*
 * Requests mall data through the gateway: the index page of a group and a paged goods list.
 * queryMallGoods forwards to queryMallGoodsByKeyword with an empty keyword, so plain listing and
 * keyword search share one request and one MallGoodsListDO result. Each request carries the user
 * id from UserPrefs.
 */
package com.solvino.lingsirmarket.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.lingsirmarket.data.MallGoodsListDO;
import com.solvino.lingsirmarket.data.model.MallDTO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

/**
 * Retrofit turns each annotated method into a POST to the relative gateway path, with the map
 * entries as form fields.
 */
public interface MallApi {

    /**
     * @param options request map
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=mall.index")
    Observable<Response<MallDTO>> getMallIndex(@FieldMap HashMap<String, String> options);


    /**
     * @param options request map
     * @return 商城商品列表
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=mall.query")
    Observable<Response<MallGoodsListDO>> queryMallGoods(@FieldMap HashMap<String, String> options);

    class MallApiHelper extends RequestHelper {
        public static void getMallIndex(Subscriber subscriber, String groupCode, String pageNum) {
            HashMap<String, String> queryMap = new ParamsBuilder().putString("u", UserPrefs.getUserId()).putString("groupCode", groupCode)
                    .putString("pageNum", pageNum).getParams();
            subscribeChecked(subscriber, ApiClient.createService(MallApi.class).getMallIndex(queryMap));
        }

        public static void queryMallGoods(Subscriber subscriber, String groupCode, String orderCode, String orderType, String pageNum) {
            // Passes an empty string rather than omitting the keyword argument.
            queryMallGoodsByKeyword(subscriber, groupCode, orderCode, orderType, pageNum, "");
        }

        public static void queryMallGoodsByKeyword(Subscriber subscriber, String groupCode, String orderCode, String orderType, String pageNum, String keyWord) {
            // Each value is put under its own field name; the keyWord argument becomes the keyword
            // field.
            HashMap<String, String> queryMap = new ParamsBuilder().putString("u", UserPrefs.getUserId()).putString("groupCode", groupCode).
                    putString("orderCode", orderCode).putString("keyword", keyWord).putString("orderType", orderType).putString("pageNum", pageNum).getParams();
            subscribeChecked(subscriber, ApiClient.createService(MallApi.class).queryMallGoods(queryMap));
        }
    }
}
