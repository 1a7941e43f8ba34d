/*
 * Base presenter that drives an ActivityView. It owns the loading and progress dialogs, the action
 * bar and the latest request subscription. ResponseSubscriber calls back into it, and every
 * failure path first hides all progress, then either hands the error to the view or shows a toast.
 * onDestroyView cancels the latest subscription and leaves EventBus. Back navigation finishes the
 * activity and, when it is the task's last one, first notifies the application callback.
 */
package com.platform.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.lanmevio.ui.actionbar.ActionBar;
import com.lanmevio.ui.actionbar.ActionBarListener;
import com.lanmevio.ui.custom.LoadingDialog;
import com.lanmevio.ui.custom.LocationLoadingDialog;
import com.lanmevio.util.ActivityUtils;
import com.lanmevio.util.StatusBarUtil;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.AppStatusTracker;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.platform.BaseApplication;
import com.platform.data.MsgTO;
import com.platform.data.Response;
import com.platform.helper.ErrorViewHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class BasePresenter<T extends BaseContract.ActivityView> implements BaseContract.BaseView {

	public static String TAG = BasePresenter.class.getSimpleName();

	public T view;

	/**
	 * Set only by the two-argument constructor; null otherwise.
	 */
	public Context context;

	protected ActionBar actionBar;

	private ActionBarListener actionBarHelper;

	/**
	 * Both dialogs are created on first show and reused afterwards.
	 */
	private LoadingDialog loadingDialog;
	private LocationLoadingDialog progressDialog;
	// The latest request's subscriber; a ResponseSubscriber made for this presenter sets it.
	Subscriber subscription;

	public BasePresenter(T view) {
		this.view = view;
	}

	public BasePresenter(Context context, T view) {
		this(view);
		this.context = context;
	}

	/**
	 * 取消网络请求或Observable订阅
	 */
	private void unsubscribe() {

		// Null until a ResponseSubscriber is built for this presenter, and only the most recent
		// one is cancelled.
		if (null != subscription) {
			subscription.unsubscribe();
		}
	}

	@Override
	public void onItemClick(int itemId, View view) {

		// Only the home button is handled here; other item ids are ignored.
		if (R.id.actionbar_home_btn == itemId) {
			goBack(view.getContext());
		}
	}

	@Override
	public void onError2(int code, boolean isShowStandard, boolean isRefresh) {
		hideAllProgress();

		// isShowStandard comes from the subscriber's retryable flag. A subscriber built with
		// isRefresh passes true, so the view gets a MsgTO for the code; otherwise the code's error
		// text is toasted.
		if (isShowStandard) {

			this.view.onHttpError(new MsgTO(code), isRefresh);
		}
		else {

			showErrorCode(code);
		}
	}

	public void goBack(final Context context) {
		// When this activity is the task's last one, the app callback's onBack runs first; the
		// activity is finished in every case.
		if(AppStatusTracker.getInstance().isTaskBottom()) {
			if (LogUtil.isDebug) {
				Log.d(TAG, "== goBack(); isTaskBottom mCurrentActivity:" + AppStatusTracker.mCurrentActivity);
			}
			BaseApplication.AppCallback callback = BaseApplication.getCallback();
			if(callback != null) {
				callback.onBack(context);
			}
		}
		if (LogUtil.isDebug) {
			Log.d(TAG, "== goBack()");
		}
		ActivityUtils.finish(this.view.getActivity());
	}

	/**
	 * 设置返回按钮
	 */
	public void bindHomeButton(ImageButton homeBtn) {

		// Needs setActionBar first, as setupActionBar does; without an action bar no listener is
		// attached.
		if (this.actionBar != null && null != homeBtn) {

			homeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The click is routed to the view rather than handled here.
					BasePresenter.this.view.onActionBarItem(R.id.actionbar_home_btn, v);
				}
			});
		}
	}


	/**
	 * 设置ActionBar
	 */
	public void setActionBar(final com.lanmevio.ui.actionbar.ActionBar actionBar) {

		this.actionBar = actionBar;
	}

	@Override
	public void setupActionBar(ActionBar actionbar, ImageButton homeButton) {
		this.setActionBar(actionbar);
		bindHomeButton(homeButton);
	}

	@Override
	public void onResponseFailed(Response response, boolean isShowStandard, boolean isRefresh) {
		hideAllProgress();

		// A stat of "-100" asks the app callback to log in, and the usual toast and failure report
		// still follow.
		if (response != null && "-100".equals(response.stat)) {
			BaseApplication.AppCallback callback = BaseApplication.getCallback();
			if (callback != null) {
				callback.onLogin(this.view.getActivity(), "");
			}
		}

		if (isShowStandard) {
			// A null response falls back to a fixed default text for both the toast and the view.
			showToast(response == null ? "\u5931\u8d25\u4e86" : response.msg);
		}
		this.view.onHttpFailed(isRefresh, response == null ? "\u5931\u8d25\u4e86" : response.msg);
	}

	/**
	 * 显示进度框
	 */
	public void showProgressDialog(int type) {

		// Any failure while creating or showing the dialog is printed and swallowed.
		try {

			if (progressDialog == null) {
				progressDialog = new LocationLoadingDialog(this.view.getActivity());
			}

			// A negative type keeps the dialog's current background.
			if (type >= 0) {
				progressDialog.setBackgroundType(type);
			}

			if (!progressDialog.isShowing())
				progressDialog.show();
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否为第一页
	 */
	protected boolean isFirstPage(String page) {
		// Only the exact string "1" counts as the first page; null gives false.
		return "1".equals(page);
	}

	/**
	 * 成功时回调
	 */
	@Override
	public void onSuccess() {
		this.view.onHttpSuccess();
	}

	public void showLoadingDialog(int type) {

		try {

			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this.view.getActivity());
			}

			if (type >= 0) {
				loadingDialog.setBackgroundType(type);
			}

			if (!loadingDialog.isShowing())
				loadingDialog.show();
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消
	 */
	@Override
	public void onCancel() {
		// Only the loading dialog is closed; the progress dialog and the progress bar stay as they
		// are.
		dismissLoadingDialog();
	}

	/**
	 * 设置加载进度
	 */
	public void setProgressBarVisibility(int visible) {

		// Prefers the action bar; with neither set, the call does nothing.
		if (this.actionBar != null) {
			this.actionBar.setProgressBarVisibility(visible);
		}
		else if (null != this.actionBarHelper) {
			this.actionBarHelper.setProgressBarVisibility(visible);
		}
	}

	/**
	 * 设置状态栏颜色
	 */
	public void setStatusBarColor(int colorId, boolean isBlackFont) {
		Activity mActivity = view.getActivity();
		Resources resources = mActivity.getResources();
		// colorId is a color resource id, resolved here before being passed on.
		int statusBarColor = resources.getColor(colorId);
		StatusBarUtil.setStatusBarColorConditional(mActivity, statusBarColor,
						resources.getColor(R.color.x_default_bg),
						0, isBlackFont);
	}

	/**
	 * 显示全局错误
	 */
	@Override
	public void showErrorCode(int code) {

		// The error code is mapped to a string resource, which is then toasted.
		showToast(ErrorViewHelper.getErrorTextResId(code));
	}

	/**
	 * 设置标题
	 */
	@Override
	public void setTitle(int resid) {
		if (this.actionBar != null) {
			this.actionBar.setTitle(resid);
		}
		else if (null != this.actionBarHelper) {
			this.actionBarHelper.setTitle(resid);
		}
	}

	/**
	 * Toast提示
	 */
	@Override
	public void showToast(int resid) {

		ToastUtil.show(this.view.getActivity(), resid);
	}

	/**
	 * Toast提示
	 */
	@Override
	public void showToast(String msg) {

		ToastUtil.show(view.getActivity(), msg);
	}


	/**
	 * onDestroyView
	 */
	@Override
	public void onDestroyView() {
		// Cancels the latest request first, then unregisters only if registered, so presenters
		// that never subscribed to EventBus pass through.
		unsubscribe();
		if (EventBus.getDefault().isRegistered(this)) {

			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onRequestDone() {
		hideAllProgress();
	}

	/**
	 * Show loading dialog.
	 */
	@Override
	public void showDefaultLoading() {
		showLoadingDialog(2);
	}

	/**
	 * Dismiss the loading dialog.
	 */
	@Override
	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Request finished.
	 */
	@Override
	public void onRequestFinished() {
		hideAllProgress();
	}

	/**
	 * Hide all loader view. ex: dialog, progress bar
	 */
	public void hideAllProgress() {
		// Each dismissal does nothing when its loader is absent or hidden, so this can run after
		// any request outcome.
		this.view.hideProgress();
		dismissLoadingDialog();
		dismissProgressDialog();
		hideProgressBar();
	}

	/**
	 * Hide the progress bar.
	 */
	public void hideProgressBar() {
		setProgressBarVisibility(View.GONE);
	}

	/**
	 * Show the default progress dialog.
	 */
	public void showDefaultProgress() {
		showProgressDialog(2);
	}

	/**
	 * Dismiss the progress dialog.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
