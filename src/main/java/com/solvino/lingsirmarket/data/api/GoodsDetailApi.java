/*
 * Fetches one product's detail for the current user. The helper puts the goods id and user id into
 * a form map and passes the gateway call's Observable to subscribeChecked.
 */
package com.solvino.lingsirmarket.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.lingsirmarket.data.model.GoodsDetailDTO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface GoodsDetailApi {
    /*****************************以下为商品详情接口*************************/
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=prod.goods")
    Observable<Response<GoodsDetailDTO>> getGoodsDetail(@FieldMap HashMap<String, String> options);

    /**
     * A static helper, so callers need only a Subscriber and the goods id.
     */
    class GoodsDetailApiHelper extends RequestHelper {

        /**
         * 获取商品详情
         *
         * @param subscriber 请求回调
         * @param goodsId    商品id
         */
        public static void getGoodsDetail(Subscriber subscriber, String goodsId) {
            // The goods id is sent under the field name prodCode, alongside u for the user id.
            HashMap<String, String> queryMap = new ParamsBuilder().putString("prodCode", goodsId).putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(GoodsDetailApi.class).getGoodsDetail(queryMap));
        }
    }
}
