/*
 * Image view that hides or shows itself from a server flag and, when clicked, fetches share data.
 * If WeChat is already bound it opens the invite share screen; otherwise it offers a bind dialog.
 * An auth code from that dialog goes to bindWx, and on success the share data is loaded again.
 * This reload re-enters showShareData, which then sees the bound state. The casts require the
 * context to be an Activity.
 */
package com.solvino.market.thirdpartlib.shareView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcommon.view.dialog.BtnTwoDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.thirdpartlib.R;
import com.solvino.market.thirdpartlib.data.ShareDataDO;
import com.solvino.market.thirdpartlib.share.ShareActivity;
import com.solvino.market.thirdpartlib.share.WeChatAuth;
import com.platform.data.MsgTO;

/**
 * 分享view（点击后获取分享参数，并分享）
 *
 */
public class ShareView extends AppCompatImageView
		implements WeChatAuth.AuthCallback, ShareContract.ShareViewCallback {

	public ShareView(Context context) {
		super(context);
		init();
	}

	public ShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Called by every constructor, so the presenter exists before loadShare or any click.
	 */
	public void init() {
		setPresenter();
	}

	ShareContract.SharePresenter presenter;
	private ShareDataDO shareData;
	private boolean boundWx;

	@Override
	public void showShareData(ShareDataDO data) {
		presenter.dismissLoadingDialog();
		shareData = data;
		boundWx = data.isBindWx();
		if (boundWx) {
			ShareActivity.startInvite(getContext(), data.appShare.imgUrl, data.appShare.shareDesc, data.appShare.title,
					data.appShare.linkUrl, data.fissionNo, shareId);
		} else {
			// Confirming dismisses the dialog and starts authorization with this view as callback,
			// which leads to onAuthCode.
			DialogManager.get((Activity) getContext(), BtnTwoDialog.class)
					.show(getContext().getString(R.string.third_dialog_bind_wechat), "", new OnClickListener() {
						@Override
						public void onClick(View view) {
							DialogManager.dismiss((Activity) getContext());

							if (WeChatAuth.authorize((Activity) getContext(), ShareView.this)) {
							}
						}
					}, getContext().getString(R.string.confirm), null, getContext().getString(R.string.cancel));
		}
	}

	private String shareId = "";

	/**
	 * Requests the visibility flag, clears earlier share state, and installs a click listener that
	 * captures this id for loading share data.
	 */
	public void loadShare(final String id) {
		presenter.loadShareLink(id);
		shareId = id;
		boundWx = false;
		shareData = null;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.showDefaultLoading();
				presenter.loadShareData(id);
			}
		});
	}

	@Override
	public void onBindSuccess() {
		// Reuses the stored shareId, so loadShare must have run before binding.
		presenter.loadShareData(shareId);
	}

	@Override
	public void onAuthCode(String code) {
		presenter.showDefaultLoading();
		presenter.bindWx(code);
	}

	@Override
	public void setVisibilityFlag(String isVisbility) {
		// Values other than "0" or "1" leave both the visibility and the loading dialog unchanged.
		if ("0".equals(isVisbility)) {
			presenter.dismissLoadingDialog();
			setVisibility(View.GONE);
		} else if ("1".equals(isVisbility)) {
			presenter.dismissLoadingDialog();
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showErrorMessage(String errorMsg) {
		presenter.dismissLoadingDialog();
		ToastUtil.show(getContext(), errorMsg);
	}

	@Override
	public void showFailure(String message) {
		presenter.dismissLoadingDialog();
		ToastUtil.show(getContext(), message);
	}

	@Override
	public Activity getActivity() {
		// Throws ClassCastException when the view sits in a non-Activity context.
		return (Activity) getContext();
	}

	@Override
	public int getLayoutID() {
		return 0;
	}

	public int getStyleID() {
		return 0;
	}

	public String getName() {
		return null;
	}

	@Override
	public void initDataBundle(Bundle bundle) {

	}

	@Override
	public void setPresenter() {
		presenter = new SharePresenterImpl(getContext(), this);
	}

	@Override
	public void hideProgress() {

	}

	@Override
	public void onHttpError(MsgTO baseApi, boolean processed) {

	}

	@Override
	public void onHttpFailed(boolean processed, String callerName) {

	}

	@Override
	public void onHttpSuccess() {

	}

	@Override
	public void onActionBarItem(int actionId, View itemId) {

	}
}
