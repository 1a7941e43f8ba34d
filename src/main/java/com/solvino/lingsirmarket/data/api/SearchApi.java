/*
 * Searches goods by keyword within one shop, one page at a time. It posts to
 * prod/searchGoodsItem.do rather than to a gateway action and delivers a SearchResultDO to the
 * Subscriber.
 */
package com.solvino.lingsirmarket.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.lingsirmarket.data.model.SearchResultDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface SearchApi {

    /*****************************以下为搜索接口*************************/
    @FormUrlEncoded
    @POST("prod/searchGoodsItem.do")
    Observable<Response<SearchResultDO>> searchGoods(@FieldMap HashMap<String, String> options);

    class SearchApiHelper extends RequestHelper {

        /**
         * 搜索商品
         *
         * @param subscriber 请求回调
         * @param keyword    关键字
         * @param pageNum    页码
         * @param shopId     门店id
         */
        public static void searchGoods(Subscriber subscriber, String keyword, String pageNum, String shopId) {
            // pageNum arrives as a String and is sent as is; shopId and the user id from UserPrefs
            // go with every search.
            HashMap<String, String> queryMap = new ParamsBuilder().putString("keyword", keyword).putString("pageNum", pageNum)
                    .putString("u", UserPrefs.getUserId()).putString("shopId", shopId).getParams();
            subscribeChecked(subscriber, ApiClient.createService(SearchApi.class).searchGoods(queryMap));
        }
    }

}
