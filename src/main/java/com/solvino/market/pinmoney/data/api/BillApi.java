/*
 * Three bill queries keyed by a bill date, each a form POST of billDate and the current user id
 * "u", returning a BillBaseInfoDO, a paged BillListDO and an OutCountDO. The nested helpers build
 * each map, create the service through ApiClient and pass the Observable with the caller's
 * subscriber to subscribeChecked; the date string is sent as given.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.pinmoney.data.model.BillBaseInfoDO;
import com.solvino.market.pinmoney.data.model.BillListDO;
import com.solvino.market.pinmoney.data.model.OutCountDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface BillApi {
    @POST("bill/baseInfo.do")
    @FormUrlEncoded
    Observable<Response<BillBaseInfoDO>> baseInfo(@FieldMap HashMap<String,String> map);

    @POST("bill/listFund.do")
    @FormUrlEncoded
    Observable<Response<BillListDO>> listFund(@FieldMap HashMap<String,String> map);

    @POST("bill/outCount.do")
    @FormUrlEncoded
    Observable<Response<OutCountDO>> outCount(@FieldMap HashMap<String,String> map);

    class BillRequests extends RequestHelper{
        public static void requestBaseInfo(Subscriber subscriber, String billDate){
            HashMap<String,String> map = new ParamsBuilder().putString("billDate",billDate)
                    .putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(BillApi.class).baseInfo(map));
        }

        /**
         * Adds transType and pageNum, both already strings, so the caller formats the page number;
         * the other two calls take only the date.
         */
        public static void requestListFund(Subscriber subscriber, String billDate,String transType,String pageNum){
            HashMap<String,String> map = new ParamsBuilder().putString("billDate",billDate)
                    .putString("transType",transType)
                    .putString("pageNum",pageNum)
                    .putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(BillApi.class).listFund(map));
        }

        public static void requestOutCount(Subscriber subscriber, String billDate){
            HashMap<String,String> map = new ParamsBuilder().putString("billDate",billDate)
                    .putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(BillApi.class).outCount(map));
        }
    }
}
