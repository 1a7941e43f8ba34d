/*
 * Shows a non-cancelable single-button dialog with an optional top image, an optional title and
 * optional content. It is filled in by show(...): empty strings hide their view or keep the
 * layout's text, and the optional listener runs after the dialog is dismissed. The view fields are
 * assigned only in initUI, so they must be set before show(...) is called.
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;

/**
 * 单个按钮的弹窗
 *
 */
public class BtnOneImageDialog extends BaseDialog {

    /**
     * Kept so that show can load the image with Glide and read color resources.
     */
    private Context mContext;

    private String topImg;

    private String showString;
    private String title;

    private ImageView mTopImage;
    private TextView tv_dialog_content;
    private TextView tv_title;
    private Button btn_ok;

    private View.OnClickListener sureOnClickListener;
    /**
     * Used for the button when show receives no listener, so a tap just closes the dialog.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private String sureBtnString;


    /**
     * Each constructor ignores any theme argument and always applies R.style.btn_dialog.
     */
    public BtnOneImageDialog(Context context, int theme) {
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    public BtnOneImageDialog(Activity context) {
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    public BtnOneImageDialog(Activity context, int theme) {
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    /**
     * Only stores the values. No view is updated here, and a later show(...) call replaces all
     * five fields with its own arguments.
     */
    public void setInfo(String topImg, String title, String showString, View.OnClickListener sureOnClickListener, String sureBtnString) {
        this.showString = showString;
        this.title = title;
        this.topImg = topImg;
        this.sureOnClickListener = sureOnClickListener;
        this.sureBtnString = sureBtnString;
    }

    public void show(String topImg, String title, String showString, View.OnClickListener sureOnClickListener, String sureBtnString) {
        this.topImg = topImg;
        this.showString = showString;
        this.sureOnClickListener = sureOnClickListener;
        this.sureBtnString = sureBtnString;
        this.title = title;
        // The image is requested only for a non-empty URL, with ls_default_img_400 as the fallback
        // drawable. With an empty URL, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(topImg)) {
            GlideUtil.showWithDefaultImg(mContext, mTopImage, topImg, R.drawable.ls_default_img_400);
        }
        // An empty title or content hides its view with GONE rather than showing an empty line.
        // Nothing here sets either view back to visible.
        if (!StringUtil.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(showString)) {
            tv_dialog_content.setText(showString);
        } else {
            tv_dialog_content.setVisibility(View.GONE);
        }
        // With an empty button text, the label from the layout stays.
        if (!StringUtil.isEmpty(sureBtnString)) {
            btn_ok.setText(sureBtnString);
        }
        // The wrapper dismisses the dialog before calling the caller's listener, so the listener
        // runs after the dismiss call.
        if (sureOnClickListener != null) {
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    sureOnClickListener.onClick(v);
                }
            });
        } else {
            btn_ok.setOnClickListener(btnOnClickListener);
        }
        // Only when both title and content are present is the title restyled to 17sp in
        // app_font_color and the content left-aligned. Otherwise the layout's styling stays.
        if (!StringUtil.isEmpty(title) && !StringUtil.isEmpty(showString)) {
            tv_title.setTextSize(17);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.app_font_color));
            tv_dialog_content.setGravity(Gravity.LEFT);
        }
        showOnly();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI(Context mContext) {
        setContentView(R.layout.ls_dialog_img_one_btn);
        mTopImage = (ImageView) findViewById(R.id.iv_top);
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        // The back key and outside taps cannot close the dialog, so the button is the only way to
        // dismiss it.
        setCancelable(false);

    }


    @Override
    protected void initAnim(Context mContext) {

    }

    @Override
    protected void initListener(Context mContext) {

    }

    @Override
    protected void initData(Context mContext) {
    }
}
