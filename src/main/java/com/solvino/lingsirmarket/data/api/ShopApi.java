/*
 * Loads a shop's start-up data and its goods pages through two gateway actions, shop.index and
 * shop.query. Each helper puts the shop id and the user id from UserPrefs into a form map and
 * subscribes the caller's Subscriber to the matching call. The goods request adds group, order and
 * page fields.
 */
package com.solvino.lingsirmarket.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.lingsirmarket.data.model.MarketGoodsDO;
import com.solvino.lingsirmarket.data.model.MarketInitDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

/**
 * 门店相关接口
 */
public interface ShopApi {

    /*****************************以下为门店接口*************************/
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=shop.index")
    Observable<Response<MarketInitDO>> getShopIndex(@FieldMap HashMap<String, String> options);

    /**
     * Returns MarketGoodsDO pages for the group and order given in the form map.
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=shop.query")
    Observable<Response<MarketGoodsDO>> getShopGoods(@FieldMap HashMap<String, String> options);

    class ShopApiHelper extends RequestHelper {

        /**
         * 获取产品门店初始化数据
         *
         * @param subscriber 请求回调
         */
        public static void getShopIndex(Subscriber subscriber, String shopId) {
            // Only shopId and u are sent; the index request takes no page or group.
            HashMap<String, String> queryMap = new ParamsBuilder().putString("u", UserPrefs.getUserId()).putString("shopId", shopId).getParams();
            subscribeChecked(subscriber, ApiClient.createService(ShopApi.class).getShopIndex(queryMap));
        }

        /**
         * 获取产品门店商品
         *
         * @param subscriber    请求回调
         * @param groupCode     分组信息
         * @param marketShopId  门店id
         * @param pageNum       页码
         * @param selectedOrder 排序
         */
        public static void getShopGoods(Subscriber subscriber, String marketShopId, String groupCode, String selectedOrder, int pageNum) {
            // The argument order is shop id, group, order, page, not the order of the javadoc.
            // selectedOrder goes out as orderType, and pageNum is boxed and added with putValue
            // instead of putString.
            HashMap<String, String> queryMap = new ParamsBuilder().putString("shopId", marketShopId).putString("u", UserPrefs.getUserId()).putString("groupCode", groupCode).putString("orderType", selectedOrder).putValue("pageNum", Integer.valueOf(pageNum)).getParams();
            subscribeChecked(subscriber, ApiClient.createService(ShopApi.class).getShopGoods(queryMap));
        }

    }
}
