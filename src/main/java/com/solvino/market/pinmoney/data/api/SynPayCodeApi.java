/*
 * Declares one endpoint that syncs a pay code, and a helper that sends the code with the current
 * user id. The helper subscribes the caller to a PayQRCodeDO reply. That reply's payStatus, read
 * through isGetPayCode, isPaySuccess and isNeedThirdPay, tells the caller which of the three
 * outcomes occurred.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.pinmoney.data.model.PayQRCodeDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface SynPayCodeApi {

	/**
	 * 同步支付码
	 */
	@FormUrlEncoded
	@POST("app/synPayCode.do")
	Observable<Response<PayQRCodeDO>> synPayCode(@FieldMap HashMap<String, String> params);

	public static class SynPayCodeRequests extends RequestHelper {

		public static void requestSynPayCode(Subscriber subscriber, String code) {
			HashMap<String, String> params = new RequestHelper.ParamsBuilder().putString("code", code).putString("u", UserPrefs.getUserId()).getParams();
			subscribeChecked(subscriber, ApiClient.createService(SynPayCodeApi.class).synPayCode(params));
		}
    }
}
