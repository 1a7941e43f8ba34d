/*
 * Fetches the bank list as BankInfoDO entries through a form POST carrying only the current user
 * id as "u". The nested helper builds the parameter map, creates the Retrofit service through
 * ApiClient and hands the resulting Observable with the caller's subscriber to subscribeChecked.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.pinmoney.data.model.BankInfoDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface BankListApi {
    @POST("creditauth/bankList.do")
    @FormUrlEncoded
    Observable<Response<ArrayList<BankInfoDO>>> bankList(@FieldMap HashMap<String,String> map);

    class BankListRequests extends RequestHelper{
        public static void requestBankList(Subscriber subscriber){
            HashMap<String,String> map = new ParamsBuilder().putString("u",UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(BankListApi.class).bankList(map));
        }
    }
}
