/*
 * Asks the server to send invitation messages to the given phone numbers on behalf of the stored
 * user. The Response reaches the caller's Subscriber through RequestHelper.subscribeChecked.
 */
package com.solvino.market.thirdpartlib.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface InviteApi {
    @retrofit2.http.FormUrlEncoded
    @POST("invite/msgInvite.do")
    Observable<Response<Object>> sendInviteMsg(@retrofit2.http.FieldMap HashMap<String,
            String> params);

    class InviteRequest extends RequestHelper {
        /**
         * phones is sent as a single form field exactly as given, so any joining of several
         * numbers is up to the caller.
         */
        public static void sendInvite(Subscriber subscriber, String phones) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("phones", phones)
                    .putString("", UserPrefs.getUserId())
                    .getParams();

            InviteApi api = ApiClient.createService(InviteApi.class);
            Observable s = api.sendInviteMsg(params);

            subscribeChecked(subscriber, s);
        }
    }
}
