/*
 * Contracts for screens shown with custom transitions. TransitionView applies open and close
 * animations and sizes a dialog window, and TransitionActivityView marks the matching screen.
 */
package com.platform.mvp;

import android.app.Activity;

public class TransitionContract {

	public interface TransitionView extends BaseContract.BaseView {
		/**
		 * 打开动画
		 */
		void applyOpenAnimation(Activity activity);
		/**
		 * 设置dialog宽度
		 * @param width ex. 0.8f
		 */
		void applyDialogSize(Activity activity, float width);

		void applyCloseAnimation(Activity activity);
	}

	public interface TransitionActivityView extends BaseContract.ActivityView {

	}
}
