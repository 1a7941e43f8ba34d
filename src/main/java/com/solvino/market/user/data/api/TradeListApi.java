/*
 * Fetches one page of an account's trade list from account/tradeList.do and parses it into
 * TradeListDTO, whose ItemsBean type is the row type TradeListAdapter uses. TradeListCalls adds
 * the user id and hands the request to subscribeChecked.
 */
package com.solvino.market.user.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.user.data.model.TradeListDTO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface TradeListApi {
    @FormUrlEncoded
    @POST("account/tradeList.do")
    Observable<Response<TradeListDTO>> queryTradeList(@FieldMap HashMap<String, String> map);

    class TradeListCalls extends RequestHelper {
        /**
         * The account number comes from the caller, while u still comes from UserPrefs. pageNum is
         * a string here, unlike the int used for address pages.
         */
        public static void loadTradeList(Subscriber subscriber, String accountNo, String pageNum) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("accountNo", accountNo).
                    putString("pageNum", pageNum).
                    putString("u", UserPrefs.getUserId());
            subscribeChecked(subscriber, ApiClient.createService(TradeListApi.class).queryTradeList(params.getParams()));
        }
    }
}
