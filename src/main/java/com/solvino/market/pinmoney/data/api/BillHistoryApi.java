/*
 * Pages through bill history: the helper posts the page number and the current user id "u" and
 * forwards the Observable to subscribeChecked with the caller's subscriber.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.pinmoney.data.model.BillHistoryDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface BillHistoryApi {
    @POST("bill/hisBill.do")
    @FormUrlEncoded
    Observable<Response<BillHistoryDO>> billHistory(@FieldMap HashMap<String,String> map);

    class BillHistoryRequests extends RequestHelper{
        public static void requestBillHistory(Subscriber subscriber, int pageNum){
            // The int page is sent as its decimal string, e.g. 3 becomes "3"; no range is enforced
            // here.
            HashMap<String,String> map = new ParamsBuilder().putString("pageNum",""+pageNum)
                    .putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(BillHistoryApi.class).billHistory(map));
        }
    }
}
