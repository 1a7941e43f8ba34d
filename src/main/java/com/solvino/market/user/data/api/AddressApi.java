/*
 * Declares the address endpoints, some as dedicated paths and some as gateway calls with
 * actionName fixed in the URL query, all returning Observables of the common Response.
 * AddressCalls wraps each one: it adds the current user id as u, plus the ids or page number for
 * that call, and hands the Observable and the caller's Subscriber to subscribeChecked. List, shop
 * and around calls parse into AddressDTO, while single-address calls use AddressItemDTO.
 */
package com.solvino.market.user.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.user.data.model.AddressDTO;
import com.platform.data.AddressItemDTO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface AddressApi {

    // 地址列表
    @FormUrlEncoded
    @POST("address/list.do")
    Observable<Response<AddressDTO>> listAddresses(@FieldMap HashMap<String, String> map);

    // 获取选中地址
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=address.sel")
    Observable<Response<AddressItemDTO>> selectAddress(@FieldMap HashMap<String, String> map);

    // 删除地址
    @FormUrlEncoded
    @POST("address/del.do")
    Observable<Response<Object>> deleteAddress(@FieldMap HashMap<String, String> map);

    // 新增地址
    @FormUrlEncoded
    @POST("address/add.do")
    Observable<Response<Object>> addAddress(@FieldMap HashMap<String, String> map);

    // 获取单个地址信息
    @FormUrlEncoded
    @POST("address/queryItem.do")
    Observable<Response<AddressItemDTO>> queryAddressItem(@FieldMap HashMap<String, String> map);

    // 更新地址
    @FormUrlEncoded
    @POST("address/update.do")
    Observable<Response<Object>> updateAddress(@FieldMap HashMap<String, String> map);

    // 商户地址列表
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=address.shop")
    Observable<Response<AddressDTO>> listShopAddresses(@FieldMap HashMap<String, String> map);

    // 商户周边地址列表
    @FormUrlEncoded
    @POST("api/gateway.do?actionName=address.around")
    Observable<Response<AddressDTO>> listAroundAddresses(@FieldMap HashMap<String, String> map);

    class AddressCalls extends RequestHelper {
        /**
         * pageNum is added with putValue because it is an int, not a string.
         */
        public static void loadAddresses(Subscriber subscriber, int pageNum) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("u",UserPrefs.getUserId()).
                    putValue("pageNum", pageNum);
            subscribeChecked(subscriber, ApiClient.createService(AddressApi.class).listAddresses(params.getParams()));
        }

        /**
         * The mcId argument is sent under the field name mchId, here and in the other shop calls.
         */
        public static void loadShopAddresses(Subscriber subscriber, String mcId) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("u",UserPrefs.getUserId()).
                    putString("mchId", mcId);
            subscribeChecked(subscriber, ApiClient.createService(AddressApi.class).listShopAddresses(params.getParams()));
        }

        public static void loadSelectedAddress(Subscriber subscriber, String addressId, String mcId) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("addressId", addressId).
                    putString("mchId", mcId).
                    putString("u",UserPrefs.getUserId());
            subscribeChecked(subscriber, ApiClient.createService(AddressApi.class).selectAddress(params.getParams()));
        }

        /**
         * The caller's fields are added after u, so a u entry in addressMap replaces the current
         * user id. A map holding one field yields a form of two fields: u and that field.
         */
        public static void addAddress(Subscriber subscriber, HashMap<String, String> addressMap) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("u",UserPrefs.getUserId());
            HashMap<String, String> map = params.getParams();
            // putAll writes into the map returned by getParams, and that same map is sent as the
            // form body.
            map.putAll(addressMap);
            subscribeChecked(subscriber, ApiClient.createService(AddressApi.class).addAddress(map));
        }

        public static void loadAroundAddresses(Subscriber subscriber, String mcId) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("u",UserPrefs.getUserId()).
                    putString("mchId", mcId);
            subscribeChecked(subscriber, ApiClient.createService(AddressApi.class).listAroundAddresses(params.getParams()));
        }

        /**
         * Built the same way as addAddress, so any address id for the update must come inside
         * addressMap.
         */
        public static void updateAddress(Subscriber subscriber, HashMap<String, String> addressMap) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("u",UserPrefs.getUserId());
            HashMap<String, String> map = params.getParams();
            map.putAll(addressMap);
            subscribeChecked(subscriber, ApiClient.createService(AddressApi.class).updateAddress(map));
        }

        /**
         * Sends only addressId and u.
         */
        public static void loadAddressItem(Subscriber subscriber, String addressId) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("addressId", addressId).
                    putString("u",UserPrefs.getUserId());
            subscribeChecked(subscriber, ApiClient.createService(AddressApi.class).queryAddressItem(params.getParams()));
        }

        /**
         * Sends only addressId and u, the same fields as loadAddressItem but to the delete
         * endpoint.
         */
        public static void deleteAddress(Subscriber subscriber, String addressId) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("addressId", addressId).
                    putString("u",UserPrefs.getUserId());
            subscribeChecked(subscriber, ApiClient.createService(AddressApi.class).deleteAddress(params.getParams()));
        }

    }
}
