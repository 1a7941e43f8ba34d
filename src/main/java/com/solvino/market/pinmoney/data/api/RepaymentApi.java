/*
 * Declares three repayment endpoints: loading repayment data, starting a repayment and querying
 * its status. Each helper builds a form map with the current user id under "u" plus its own
 * fields, then subscribes the caller's Subscriber through subscribeChecked. The init reply gives
 * amounts and pay channels, the repay reply gives PayData, and the status reply gives PayStateDO.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.pinmoney.data.model.PayStateDO;
import com.solvino.market.pinmoney.data.model.RepaymentInitDO;
import com.solvino.market.thirdpartlib.data.PayData;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface RepaymentApi {

	@FormUrlEncoded
	@POST("bill/repaymentInit.do")
	Observable<Response<RepaymentInitDO>> getRepaymentInit(@FieldMap HashMap<String, String> params);

	@FormUrlEncoded
	@POST("bill/repayment.do")
	Observable<Response<PayData>> repay(@FieldMap HashMap<String, String> params);

	@FormUrlEncoded
	@POST("bill/getRepyStatus.do")
	Observable<Response<PayStateDO>> getRepayStatus(@FieldMap HashMap<String, String> params);

	public static class RepaymentRequests extends RequestHelper {

		/**
		 * type is forwarded unchanged as the "type" field, with no check in this helper.
		 */
		public static void requestRepaymentInit(Subscriber subscriber, String type) {
			HashMap<String, String> params = new RequestHelper.ParamsBuilder().putString("u", UserPrefs.getUserId()).putString("type", type).getParams();
			subscribeChecked(subscriber, ApiClient.createService(RepaymentApi.class).getRepaymentInit(params));
		}

		/**
		 * amount is a String sent as-is, so the caller must apply any formatting, such as decimal
		 * places, before calling.
		 */
		public static void requestRepay(Subscriber subscriber, String channelNo, String amount) {
			HashMap<String, String> params = new RequestHelper.ParamsBuilder().putString("channelNo", channelNo).putString("amount", amount)
					.putString("u", UserPrefs.getUserId()).getParams();
			subscribeChecked(subscriber, ApiClient.createService(RepaymentApi.class).repay(params));
		}

		/**
		 * Polls the state of one repayment; the reply's PayStateDO.payStatus holds it.
		 */
		public static void requestRepayStatus(Subscriber subscriber, String outTradeId) {
			// outTradeId is sent along with the user id, and the Subscriber receives the
			// PayStateDO reply.
			HashMap<String, String> params = new RequestHelper.ParamsBuilder().putString("outTradeId", outTradeId)
					.putString("u", UserPrefs.getUserId()).getParams();
			subscribeChecked(subscriber, ApiClient.createService(RepaymentApi.class).getRepayStatus(params));
		}
	}
}
