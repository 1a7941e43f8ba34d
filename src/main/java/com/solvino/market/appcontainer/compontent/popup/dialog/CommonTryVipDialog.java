/*
 * Shows a fixed prompt layout and carries no payload, using the raw BaseLinkDialog type.
 * showPopFromList shows it with the close button wired to dismiss the dialog and then call
 * dialogClose.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.solvino.market.appcommon.R;

/**
 * 公共的开通vip的提示弹框
 */
public class CommonTryVipDialog extends BaseLinkDialog {

    public CommonTryVipDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }

    public CommonTryVipDialog(Activity context, int theme) {
        // The theme or style argument of every constructor is ignored in favour of btn_dialog.
        super(context, R.style.btn_dialog);
    }

    public CommonTryVipDialog(Context context, int style) {
        super(context, R.style.btn_dialog);
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.ls_common_dialog_vip_try);
        setCanceledOnTouchOutside(false);
        // Back and touch-outside are disabled, so the close button wired in show is the exit set
        // up here.
        setCancelable(false);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initListener(Context context) {
    }

    @Override
    protected void initAnim(Context context) {
    }

    public void show(View.OnClickListener closeListener) {
        // The listener is attached on every show, so a later call replaces the earlier one.
        findViewById(R.id.iv_close).setOnClickListener(closeListener);
        showOnly();
    }

    @Override
    public void showPopFromList(final DialogCloseListener dialogCloseListener) {
        show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogCloseListener.dialogClose();
            }
        });
    }
}
