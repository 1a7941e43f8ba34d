/*
 * Sends one feedback text to user/feedback.do together with the current user id. FeedbackCalls
 * builds the form and hands the Observable and the caller's Subscriber to subscribeChecked.
 */
package com.solvino.market.user.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface FeedbackApi {

    @FormUrlEncoded
    @POST("user/feedback.do")
    Observable<Response<Object>> submitFeedback(@FieldMap HashMap<String, String> params);


    class FeedbackCalls extends RequestHelper {
        /**
         * The content is sent as given, with no length or emptiness check here.
         */
        public static void submitFeedback(Subscriber subscriber, String content) {
            ParamsBuilder params = new ParamsBuilder().
                    putString("content", content).
                    putString("u", UserPrefs.getUserId());
            subscribeChecked(subscriber, ApiClient.createService(FeedbackApi.class).submitFeedback(params.getParams()));
        }

    }
}
