/*
 * Subscriber that turns a request's outcome into BaseView calls. Each item triggers onSuccess and
 * completion triggers onRequestFinished. Each error is sorted by type into a response failure, a
 * no-network error (code -14) or an unknown error (code -1), with a count or index event posted on
 * EventBus.
 */
package com.platform.mvp;

import com.lanmevio.net.ResponseFailedException;
import com.solvino.market.appcommon.event.CountEvent;
import com.solvino.market.appcommon.event.IndexEvent;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

public class ResponseSubscriber<T> extends Subscriber<T> {

	boolean isRefresh = true;

	/**
	 * False unless built with isRefresh; passed to onError2 as isShowStandard.
	 */
	private boolean retryable = false;
	/**
	 * Passed to onResponseFailed as isShowStandard.
	 */
	private boolean errorToast = true;//是否业务错误提示

	int code;
	// Private, so inside a presenter's anonymous subscribers "view" still names the presenter's own view.
	private BaseContract.BaseView view;

	public ResponseSubscriber(BaseContract.BaseView view) {
		this.view = view;
		// The presenter keeps its latest request so that unsubscribe() can cancel it.
		if (view instanceof BasePresenter) {
			((BasePresenter) view).subscription = this;
		}
	}

	/**
	 * Passing isRefresh also turns on retryable, which onError2 receives as isShowStandard.
	 */
	public ResponseSubscriber(BaseContract.BaseView view, boolean isRefresh) {
		this(view);

		this.isRefresh = isRefresh;
		retryable = true;
	}

	public void onNoNetwork() {
		// Exceptions thrown by the view's handler are printed rather than passed back into the
		// stream.
		try {
			this.view.onError2(-14, retryable, isRefresh);
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void onResponseFailed(ResponseFailedException e) {
		try {
			this.view.onResponseFailed(e.response, errorToast, isRefresh);
		}
		catch (Throwable e1) {
			e1.printStackTrace();
		}
	}

	public void onUnknownError() {
		try {
			this.view.onError2(-1, retryable, isRefresh);
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompleted() {
		view.onRequestFinished();
	}

	@Override
	public void onError(Throwable e) {

		if (e instanceof ResponseFailedException) {

			onResponseFailed((ResponseFailedException) e);
			EventBus.getDefault().post(new CountEvent(code));
		}
		else if (e instanceof UnknownHostException || e instanceof ConnectException) {
			EventBus.getDefault().post(new CountEvent(code));
			onNoNetwork();
		}
		else if (e instanceof SocketException  || e instanceof SocketTimeoutException) {
			EventBus.getDefault().post(new IndexEvent(code));
			onNoNetwork();
		}

		else {
			EventBus.getDefault().post(new CountEvent(code));
			e.printStackTrace();

			onUnknownError();
		}
	}

	@Override
	public void onNext(T t) {
		this.view.onSuccess();
	}
}
