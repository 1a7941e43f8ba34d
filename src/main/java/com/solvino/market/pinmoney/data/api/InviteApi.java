/*
 * Invitation setup calls: an init request carrying only the user id "u", and one that uploads
 * contacts as a single string field together with "u". Both helpers build the map, create the
 * service via ApiClient and pass the Observable with the caller's subscriber to subscribeChecked;
 * addContacts returns an untyped body.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.pinmoney.data.model.InviteInitDataDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface InviteApi {
    @POST("invite/init.do")
    @FormUrlEncoded
    Observable<Response<InviteInitDataDO>> initData(@FieldMap HashMap<String,String> map);

    @POST("invite/addContacts.do")
    @FormUrlEncoded
    Observable<Response<Object>> addContacts(@FieldMap HashMap<String,String> map);


    class InviteRequests extends RequestHelper{
        public static void requestInit(Subscriber subscriber){
            HashMap<String,String> map = new ParamsBuilder().putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(InviteApi.class).initData(map));
        }

        /**
         * The contacts argument is posted unchanged under "contacts"; any encoding inside it is up
         * to the caller.
         */
        public static void requestAddContacts(Subscriber subscriber, String contacts){
            HashMap<String,String> map = new ParamsBuilder().putString("contacts",contacts)
                    .putString("u", UserPrefs.getUserId())
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(InviteApi.class).addContacts(map));
        }
    }
}
