/*
 * Fetches one BillDetailDO by serial number: the helper posts serialNo with the current user id as
 * "u" and hands the Observable and subscriber to subscribeChecked. As in the other api classes
 * here, the map is rebuilt and the service created anew on every call.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.pinmoney.data.model.BillDetailDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface BillDetailApi {
    @POST("bill/fundDetail.do")
    @FormUrlEncoded
    Observable<Response<BillDetailDO>> fundDetail(@FieldMap HashMap<String,String> map);

    class BillDetailRequests extends RequestHelper{
        public static void requestFundDetail(Subscriber subscriber, String serialNo){
            HashMap<String,String> map = new ParamsBuilder().putString("serialNo",serialNo)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(BillDetailApi.class).fundDetail(map));
        }
    }
}
