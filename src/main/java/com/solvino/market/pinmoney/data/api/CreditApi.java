/*
 * Declares the form-encoded POST endpoints for the credit account and static helpers that call
 * them. Each endpoint returns an RxJava Observable wrapping the platform Response type. Each
 * helper builds a form map with the current user id from UserPrefs under key "u", creates the
 * service through ApiClient, and passes the Observable with the caller's Subscriber to the
 * inherited subscribeChecked.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.pinmoney.data.model.PinmoneyInitData;
import com.solvino.market.pinmoney.data.model.RaiseMissionDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface CreditApi {

	@FormUrlEncoded
	@POST("credit/acc2.do")
	Observable<Response<PinmoneyInitData>> getCreditInfo(@FieldMap HashMap<String, String> params);

	//额度转入
	@FormUrlEncoded
	@POST("credit/tranBalance.do")
	Observable<Response<Object>> tranBalance(@FieldMap HashMap<String, String> params);

	/**
	 * 拉取额度任务
	 */
	@FormUrlEncoded
	@POST("creditauth/taskList.do")
	Observable<Response<ArrayList<RaiseMissionDO>>> getTaskList(@FieldMap HashMap<String, String> params);

	/**
	 * The helpers differ only in the endpoint they call, and each sends just the user id. Callers
	 * choose the Subscriber, which gets the reply typed by the matching endpoint.
	 */
	public static class CreditRequests extends RequestHelper {

		public static void requestCreditInfo(Subscriber subscriber) {
			HashMap<String, String> params = new RequestHelper.ParamsBuilder().putString("u", UserPrefs.getUserId()).getParams();
			subscribeChecked(subscriber, ApiClient.createService(CreditApi.class).getCreditInfo(params));
		}

		//额度转入
		public static void requestTranBalance(Subscriber subscriber) {
			HashMap<String, String> params = new RequestHelper.ParamsBuilder().putString("u", UserPrefs.getUserId()).getParams();
			subscribeChecked(subscriber, ApiClient.createService(CreditApi.class).tranBalance(params));
		}

		public static void requestTaskList(Subscriber subscriber) {
			HashMap<String, String> params = new RequestHelper.ParamsBuilder().putString("u", UserPrefs.getUserId()).getParams();
			subscribeChecked(subscriber, ApiClient.createService(CreditApi.class).getTaskList(params));
		}
	}
}
