/*
 * Bridges ShareView to the FissionApi and WeixinApi requests, and turns each response into one
 * view callback. Every request is given a ResponseSubscriber built on this presenter; errors go to
 * the base handler unless a method overrides onError.
 */
package com.solvino.market.thirdpartlib.shareView;

import android.content.Context;
import android.text.TextUtils;

import com.lanmevio.net.ResponseFailedException;
import com.solvino.market.thirdpartlib.data.ShareDataDO;
import com.solvino.market.thirdpartlib.data.api.FissionApi;
import com.solvino.market.thirdpartlib.data.api.WeixinApi;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class SharePresenterImpl extends BasePresenter<ShareContract.ShareViewCallback> implements ShareContract.SharePresenter {

	public SharePresenterImpl(Context context, ShareContract.ShareViewCallback callback) {
		super(context, callback);
	}

	@Override
	public void loadShareLink(String id) {
		// Only a non-empty flag reaches the view; an empty result changes nothing.
		FissionApi.FissionRequest.checkFissionActive(new ResponseSubscriber<Response<String>>(this) {
			@Override
			public void onNext(Response<String> result) {
				if (!TextUtils.isEmpty(result.data)) {
					view.setVisibilityFlag(result.data);
				}
			}
		}, id);
	}

	@Override
	public void loadShareData(String id) {
		// Passes an empty string before the id. A null data body is ignored, so the loading dialog
		// shown by the view stays up.
		FissionApi.FissionRequest.querySelectShare(new ResponseSubscriber<Response<ShareDataDO>>(this) {
			@Override
			public void onNext(Response<ShareDataDO> result) {
				super.onNext(result);
				if (result.data != null) {
					view.showShareData(result.data);
				}
			}

			@Override
			public void onError(Throwable e) {
				// Server-side failures show the response's msg; other errors go to the base
				// handling.
				if (e instanceof ResponseFailedException) {
					view.showFailure(((ResponseFailedException) e).response.msg);
				} else {
					super.onError(e);
				}
			}
		}, "", id);
	}

	@Override
	public void bindWx(String code) {
		// Every error, including network ones, is shown as its exception message instead of going
		// to the base handling. A non-success response shows the server msg.
		WeixinApi.WeixinRequest.loginWithWechat(new ResponseSubscriber<Response<Object>>(this) {
			@Override
			public void onError(Throwable e) {
				view.showErrorMessage(e.getMessage());
			}

			@Override
			public void onNext(Response<Object> result) {
				if (result.isSuccess()) {
					view.onBindSuccess();
				} else {
					view.showErrorMessage(result.msg);
				}
			}
		}, "", "", code);

	}
}
