/*
 * Presenter that, on open, records the theme's activity close animations and plays the push-bottom
 * transition, and on close replays the recorded ones. applyOpenAnimation must run before
 * applyCloseAnimation, or both animation ids stay 0.
 */
package com.platform.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.solvino.market.appcommon.R;

public class TransitionPresenter<T extends TransitionContract.TransitionActivityView> extends BasePresenter<T> implements TransitionContract.TransitionView {

	/**
	 * Zero until applyOpenAnimation reads them, or if the theme lookup fails.
	 */
	int closeEnterAnim;
	int closeExitAnim;

	public TransitionPresenter(Context context, T view) {
		super(context, view);
	}

	public TransitionPresenter(T view) {
		super(view);
	}

	/**
	 * 打开动画，同时记录主题的关闭动画
	 */
	@Override
	public void applyOpenAnimation(Activity activity) {
		try {

			int windowAnimationStyleResId = 0;
			{
				int[] attrsArray = new int[]{
								android.R.attr.windowAnimationStyle,
				};
				Theme theme = activity.getTheme();
				TypedArray typedArray = theme.obtainStyledAttributes(attrsArray);
				// First finds the window animation style the theme points to; the close animations
				// are then read from that style.
				windowAnimationStyleResId = typedArray.getResourceId(0, 0);
				typedArray.recycle();
			}
			{
				int[] attrsArray = new int[]{
								android.R.attr.activityCloseEnterAnimation,
								android.R.attr.activityCloseExitAnimation,
								android.R.attr.activityOpenEnterAnimation,
								android.R.attr.activityOpenExitAnimation
				};
				Theme theme = activity.getTheme();
				TypedArray typedArray = theme.obtainStyledAttributes(
								windowAnimationStyleResId, attrsArray);
				// Indices follow attrsArray order, so 0 and 1 are the close enter and exit
				// entries; the open entries are not read.
				closeEnterAnim = typedArray.getResourceId(0, 0);
				closeExitAnim = typedArray.getResourceId(1, 0);
				typedArray.recycle();
			}

		} catch (Exception e) {
		}

		// Lookup failures are ignored, so this open transition still runs.
		activity.overridePendingTransition(R.anim.x_push_bottom_in, R.anim.x_push_bottom_out);
	}

	/**
	 * 设置dialog宽度
	 *
	 * @param width ex. 0.8f
	 */
	@Override
	public void applyDialogSize(Activity activity, float width) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// width is a fraction of the screen width: 0.8 on a 1080-pixel screen gives 864 pixels.
		params.width = (int) (dm.widthPixels * width);
		params.gravity = Gravity.BOTTOM;
		activity.getWindow().setAttributes(params);
		activity.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
	}

	@Override
	public void applyCloseAnimation(Activity activity) {
		activity.overridePendingTransition(closeEnterAnim, closeExitAnim);
	}
}
