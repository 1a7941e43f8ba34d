/*
 * Update prompt dialog that shows the new version and its description, plus a progress bar. The
 * confirm button has two modes, stored in its tag, and the click listener supplied through bind()
 * reads that tag. The manager calls bind() to fill and show the dialog, and calls updateProgress()
 * as a download goes on. A forced update hides the cancel button and makes the dialog impossible
 * to cancel.
 */
package com.solvino.market.appcommon.update;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.view.dialog.BaseDialog;

/**
 * 版本更新提示dialog
 */

public class AppVersionDialog extends BaseDialog {

    private TextView versionCodeView;
    private TextView contentView;
    private IAppVersionUpdateView updateView;
    private TextView confirmButton;

    private String appVersion;
    private String updateDesc;


    private View.OnClickListener confirmListener;

    public AppVersionDialog(Context context) {
        super(context, R.style.btn_dialog);
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.dialog_version_update);
        // Touches outside the dialog never close it. For optional updates only the back key or the
        // cancel button do.
        setCanceledOnTouchOutside(false);
        versionCodeView = (TextView) findViewById(R.id.tv_version_code);
        contentView = (TextView) findViewById(R.id.tv_content);
        updateView = (IAppVersionUpdateView) findViewById(R.id.uv_update_view);
        confirmButton = (TextView) findViewById(R.id.btn_ok);
        // 12: download mode, 13: install mode
        confirmButton.setTag(12);
    }

    @Override
    protected void initListener(Context context) {

    }


    @Override
    protected void initAnim(Context context) {

    }

    /**
     * Progress runs from 0 to 1. Any value between 0 and 1 disables the button, so the download
     * can't be started twice. A value of 1 or more switches the button to install mode and enables
     * it again. A value of 0 or less leaves the button as it is.
     */
    public void updateProgress(float progress) {
        updateView.setProgress(progress);
        if (progress >= 1.0f) {
            confirmButton.setText(R.string.version_install);
            confirmButton.setTag(13);
            confirmButton.setEnabled(true);
        } else if (progress > 0) {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Can be called again on a dialog that is already built, as the manager does after a failed
     * download. It does not reset the button's tag or text, so a button in install mode stays that
     * way.
     */
    public void bind(IAppVersionDO data, View.OnClickListener listener) {
        this.appVersion = data.appVersion;
        this.updateDesc = data.updateDesc;
        this.confirmListener = listener;

        TextViewUtil.setTextOrEmpty(versionCodeView, appVersion);
        TextViewUtil.setTextOrEmpty(contentView, updateDesc);

        // A null listener leaves any earlier click listener on the confirm button in place.
        if (confirmListener != null) {
            findViewById(R.id.btn_ok).setOnClickListener(confirmListener);
        }


        // updateForce decides whether the cancel button and the line beside it are shown, and
        // whether back or cancel can close the dialog.
        if (data.updateForce) {
            setCancelable(false);
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
        } else {
            setCancelable(true);
            findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        show();
    }

}
