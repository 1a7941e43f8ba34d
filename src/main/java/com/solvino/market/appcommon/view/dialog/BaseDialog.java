package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.StringUtil;

/**
 * Base of the app's dialogs. The constructor runs initUI, initAnim, initListener and initData in
 * that order, so a subclass's views exist as soon as it is built (before its own field
 * initializers run).
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        initUI(context);
        initAnim(context);
        initListener(context);
        initData(context);
    }

    /**
     * backgroundColor is set as the window background before initUI runs.
     */
    public BaseDialog(Context context, int theme, int backgroundColor) {
        super(context, theme);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        initUI(context);
        initAnim(context);
        initListener(context);
        initData(context);
    }

    protected abstract void initUI(Context context);

    protected abstract void initAnim(Context context);

    protected abstract void initListener(Context context);

    protected abstract void initData(Context context);

    /**
     * 显示；所属页面已在关闭时不显示
     */
    public void showOnly() {
        Activity owner = getOwnerActivity();
        if (owner != null && owner.isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    /**
     * 通用弹窗的显示，同 showOnly
     */
    public void showCommon() {
        showOnly();
    }

    /**
     * 宽度为屏幕宽度的ratio倍
     */
    public void setDialogWidth(double ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DeviceUtils.deviceWidth() * ratio);
        window.setAttributes(lp);
    }

    /**
     * 高度为屏幕高度的ratio倍
     */
    public void setDialogHeight(double ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (int) (DeviceUtils.deviceHeight() * ratio);
        window.setAttributes(lp);
    }

    /**
     * An empty text hides the line; otherwise the line shows it.
     */
    protected static void setLine(TextView view, String text) {
        if (StringUtil.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * An empty text keeps the layout's label. The button dismisses the dialog, then calls listener
     * if one is given.
     */
    protected void bindButton(Button button, String text, final View.OnClickListener listener) {
        if (!StringUtil.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * 关闭所属页面
     */
    public void finish() {
        Activity owner = getOwnerActivity();
        if (owner != null) {
            owner.finish();
        }
    }
}
