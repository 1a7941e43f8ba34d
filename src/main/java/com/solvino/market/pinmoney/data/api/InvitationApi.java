/*
 * Reads invitation data for the current user: a list of contact statuses and three paged logs. The
 * listLog and listSuccLog endpoints both decode into InvitationLogDO, while listRewardLog uses
 * InvitationRewardsDO. Each helper builds a form map with "u", plus "pageNum" for the logs,
 * creates the service via ApiClient and passes the Observable with the subscriber to
 * subscribeChecked.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.pinmoney.data.model.InvitationContactInitItemDO;
import com.solvino.market.pinmoney.data.model.InvitationLogDO;
import com.solvino.market.pinmoney.data.model.InvitationRewardsDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface InvitationApi {
    @POST("invite/listLog.do")
    @FormUrlEncoded
    Observable<Response<InvitationLogDO>> invitationLog(@FieldMap HashMap<String,String> map);

    @POST("invite/listSuccLog.do")
    @FormUrlEncoded
    Observable<Response<InvitationLogDO>> successLog(@FieldMap HashMap<String,String> map);

    @POST("invite/listRewardLog.do")
    @FormUrlEncoded
    Observable<Response<InvitationRewardsDO>> rewardLog(@FieldMap HashMap<String,String> map);

    @POST("invite/contactsStatus.do")
    @FormUrlEncoded
    Observable<Response<ArrayList<InvitationContactInitItemDO>>> contactsStatus(@FieldMap HashMap<String,String> map);


    class InvitationRequests extends RequestHelper{
        /**
         * Takes no page, unlike the three log requests; its result type is a plain list rather
         * than a paged model.
         */
        public static void requestContactsStatus(Subscriber subscriber){
            HashMap<String,String> map = new ParamsBuilder().putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(InvitationApi.class).contactsStatus(map));
        }

        /**
         * pageNum goes through putValue because it is an int; the three log helpers differ only in
         * which endpoint they call.
         */
        public static void requestInvitationLog(Subscriber subscriber, int pageNum){
            HashMap<String,String> map = new ParamsBuilder().putString("u", UserPrefs.getUserId()).putValue("pageNum", pageNum).getParams();
            subscribeChecked(subscriber, ApiClient.createService(InvitationApi.class).invitationLog(map));
        }

        public static void requestSuccessLog(Subscriber subscriber, int pageNum){
            HashMap<String,String> map = new ParamsBuilder().putString("u", UserPrefs.getUserId()).putValue("pageNum", pageNum).getParams();
            subscribeChecked(subscriber, ApiClient.createService(InvitationApi.class).successLog(map));
        }

        public static void requestRewardLog(Subscriber subscriber, int pageNum){
            HashMap<String,String> map = new ParamsBuilder().putString("u", UserPrefs.getUserId()).putValue("pageNum", pageNum).getParams();
            subscribeChecked(subscriber, ApiClient.createService(InvitationApi.class).rewardLog(map));
        }
    }
}
