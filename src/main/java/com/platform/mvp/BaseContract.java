/*
 * Declares the two sides of the presenter pattern. ActivityView is the screen a presenter drives,
 * and BaseView is what the presenter offers to that screen and to request subscribers.
 */
package com.platform.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.lanmevio.ui.actionbar.ActionBar;
import com.platform.data.MsgTO;
import com.platform.data.Response;

/**
 * desc: Activity和Presenter的逻辑分割
 */
public class BaseContract {

	/**
	 * getActivity() supplies the activity that BasePresenter uses for dialogs, toasts, the status
	 * bar and finishing.
	 */
	public interface ActivityView extends PresenterHolder {
		/**
		 * 获取所在的Activity
		 */
		Activity getActivity();

		int getLayoutID();
		/**
		 * 隐藏进度框
		 */
		void hideProgress();
		/**
		 * 初始化数据
		 */
		void initDataBundle(Bundle bundle);
		/**
		 * 点击处理
		 */
		void onActionBarItem(int itemId, View view);

		/**
		 * BasePresenter calls onHttpError from onError2 when standard display is requested,
		 * onHttpSuccess for each received item, and onHttpFailed after any failed response.
		 */
		void onHttpError(MsgTO msgTO, boolean isRefresh);
		void onHttpSuccess();
		void onHttpFailed(boolean isRefresh, String msg);
	}

	/**
	 * Implemented by BasePresenter; ResponseSubscriber reports request results into it.
	 */
	public interface BaseView {

		/**
		 * ActionBar点击处理
		 */
		void onItemClick(int itemId, View view);

		/**
		 * 所有失败都经过这里
		 */
		void onError2(int code, boolean isShowStandard, boolean isRefresh);

		/**
		 * 响应成功，但message.stat表示失败
		 */
		void onResponseFailed(Response response, boolean isShowStandard, boolean isRefresh);
		/**
		 * 显示ActionBar
		 */
		void setupActionBar(ActionBar actionbar, ImageButton homeButton);
		/**
		 * 显示全局错误
		 */
		void showErrorCode(int code);
		/**
		 * 设置标题
		 */
		void setTitle(int resid);
		/**
		 * Toast提示
		 */
		void showToast(int resid);
		/**
		 * Toast提示
		 */
		void showToast(String msg);

		/**
		 * 成功时回调
		 */
		void onSuccess();
		/**
		 * 取消
		 */
		void onCancel();
		/**
		 * onDestroyView
		 */
		void onDestroyView();
		/**
		 * Request finished.
		 */
		void onRequestDone();
		/**
		 * Show loading dialog.
		 */
		void showDefaultLoading();
		/**
		 * Dismiss the loading dialog.
		 */
		void dismissLoadingDialog();
		/**
		 * Request finished.
		 */
		void onRequestFinished();
	}
}
