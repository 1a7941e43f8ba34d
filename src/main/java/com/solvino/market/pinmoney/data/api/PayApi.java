/*
 * Declares the payment endpoints and static helpers that send an order id and the current user id
 * as form fields. The helpers subscribe the given Subscriber to the resulting Observable.
 * requestPayWithChannel also sends the channel number and gets PayData back, while the result
 * endpoint replies with PayToShopResultDO.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.pinmoney.data.model.PayToShopResultDO;
import com.solvino.market.thirdpartlib.data.PayData;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface PayApi {

	/**
	 * PayData comes from the third-party library package and is the same reply type that
	 * RepaymentApi.repay uses.
	 */
	@FormUrlEncoded
	@POST("mch/pay.do")
	Observable<Response<PayData>> pay(@FieldMap HashMap<String, String> params);

	/**
	 * 支付结果
	 */
	@FormUrlEncoded
	@POST("app/payResult.do")
	Observable<Response<PayToShopResultDO>> payResult(@FieldMap HashMap<String, String> params);

	public static class PayRequests extends RequestHelper {

		public static void requestPay(Subscriber subscriber, String orderId) {
			HashMap<String, String> params = new RequestHelper.ParamsBuilder().putString("orderId", orderId)
					.putString("u", UserPrefs.getUserId()).getParams();
			subscribeChecked(subscriber, ApiClient.createService(PayApi.class).payResult(params));
		}

		/**
		 * 第三方渠道支付
		 *
		 * @param channelNo 支付渠道
		 */
		public static void requestPayWithChannel(Subscriber subscriber, String orderId, String channelNo) {
			// channelNo is passed through as given, with no check here.
			HashMap<String, String> params = new RequestHelper.ParamsBuilder().putString("orderId", orderId)
					.putString("channelNo", channelNo).putString("u", UserPrefs.getUserId()).getParams();
			subscribeChecked(subscriber, ApiClient.createService(PayApi.class).pay(params));
		}
	}
}
