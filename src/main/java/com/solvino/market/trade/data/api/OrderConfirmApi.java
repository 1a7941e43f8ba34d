/*
 * Declares the two gateway calls that check out an order and builds their form fields. Both calls
 * post to api/gateway.do, differ only in actionName, and return an rx Observable of the platform
 * Response. previewParams builds the preview map once, so a caller can keep it and send it again.
 * confirmOrder sends such a map. submitOrder builds its own map around the preview's encode. Each
 * helper creates the service from ApiClient and passes the Observable, with the caller's
 * Subscriber, to subscribeChecked.
 */
package com.solvino.market.trade.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.trade.data.model.OrderConfirmDTO;
import com.solvino.market.trade.data.model.OrderSubmitDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

/**
 * Retrofit service for confirming an order: the preview and the submit. Every call posts form
 * fields through the gateway path.
 */
public interface OrderConfirmApi {

    /**
     * func:订单预览(优惠券、地址、分期)
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=order.confirm.210")
    Observable<Response<OrderConfirmDTO>> confirmOrder(@FieldMap HashMap<String, String> params);

    /**
     * func:提交订单
     */
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=order.submit")
    Observable<Response<OrderSubmitDO>> submitOrder(@FieldMap HashMap<String, String> params);

    /**
     * The group-buy fields (grouponId, skuId, activeId, zeroBuyStatus) go with both the preview
     * and the submit.
     */
    class OrderConfirmRequest extends RequestHelper {

        /**
         * The fields of a preview; the same fields asked again give the current prices.
         */
        public static HashMap<String, String> previewParams(String items, String couponNo, String addressId,
                                                            String mchId, String shopId, String freightMchId,
                                                            int couponStatus, String stageNum, int stageOnFlag,
                                                            String grouponId, String skuId, String activeId,
                                                            int zeroBuyStatus) {
            // The group-buy values and the user id under u are always added, whatever the caller
            // passes, so every preview carries them.
            return new ParamsBuilder().putString("items", items)
                    .putString("couponNo", couponNo)
                    .putString("addressId", addressId)
                    .putString("mchId", mchId)
                    .putString("shopId", shopId)
                    .putString("freightMchId", freightMchId == null ? "" : freightMchId)
                    .putValue("couponStatus", couponStatus)
                    .putString("stageNum", stageNum)
                    .putValue("isStageOnOff", stageOnFlag)
                    .putString("grouponId", grouponId)
                    .putString("skuId", skuId)
                    .putString("activeId", activeId)
                    .putValue("zeroBuyStatus", zeroBuyStatus)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();
        }

        /**
         * Takes a map already built by previewParams, so the same map can be sent again for a
         * fresh preview without rebuilding it.
         */
        public static void confirmOrder(Subscriber subscriber, HashMap<String, String> previewParams) {
            subscribeChecked(subscriber, ApiClient.createService(OrderConfirmApi.class).confirmOrder(previewParams));
        }

        /**
         * encode is taken from a preview answer, and stageNum is an int here, while the preview
         * sends it as a string.
         */
        public static void submitOrder(Subscriber subscriber, String encode, String remark, String idCard,
                                       String mchId, String shopId, String freightMchId, int stageNum,
                                       String grouponId, String skuId, String activeId, int zeroBuyStatus) {
            // from is always APP. The map has no items, coupon or address fields; besides encode
            // it carries only the merchant, shop, stage and group-buy values.
            HashMap<String, String> params = new ParamsBuilder().putString("from", "APP")
                    .putString("encode", encode)
                    .putString("remark", remark)
                    .putString("idCard", idCard)
                    .putString("mchId", mchId)
                    .putString("shopId", shopId)
                    .putString("freightMchId", freightMchId)
                    .putValue("stageNum", stageNum)
                    .putString("grouponId", grouponId)
                    .putString("skuId", skuId)
                    .putString("activeId", activeId)
                    .putValue("zeroBuyStatus", zeroBuyStatus)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(OrderConfirmApi.class).submitOrder(params));
        }
    }
}
