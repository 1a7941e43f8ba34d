/*
 * User initialisation and card opening, both posted to the same gateway path and told apart by an
 * actionName query parameter. requestUserInit sends only "u" and yields UserInitInfo;
 * requestOpenCard sends realName, idCardNo, phone and recomm with "u" and yields EdiInfoDO. The
 * repeat-application helper reuses requestOpenCard, so both reach credit.opencard with identical
 * fields.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.appcommon.model.EdiInfoDO;
import com.solvino.market.pinmoney.data.model.UserInitInfo;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface UserInitApi {
    @POST("api/gateway.do?actionName=credit.init")
    @FormUrlEncoded
    Observable<Response<UserInitInfo>> initUserInfo(@FieldMap HashMap<String,String> map);

    @POST("api/gateway.do?actionName=credit.opencard")
    @FormUrlEncoded
    Observable<Response<EdiInfoDO>> openCard(@FieldMap HashMap<String,String> map);

    class UserInitRequests extends RequestHelper{

        public static void requestUserInit(Subscriber subscriber){
            HashMap<String,String> map = new ParamsBuilder().putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(UserInitApi.class).initUserInfo(map));
        }

        public static void requestOpenCard(Subscriber subscriber, String realName, String idCardNo, String phone, String recomm){
            HashMap<String,String> map = new ParamsBuilder().putString("realName",realName)
                    .putString("idCardNo",idCardNo)
                    .putString("phone",phone)
                    .putString("recomm",recomm)
                    .putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(UserInitApi.class).openCard(map));
        }

        /**
         * 再次申请开卡的接口
         */
        public static void requestOpenCardAgain(Subscriber subscriber, String realName, String idCardNo, String phone, String recomm){
            // Delegates with the arguments unchanged, so any change to requestOpenCard's fields
            // also changes this request.
            requestOpenCard(subscriber,realName,idCardNo,phone,recomm);
        }
    }
}
