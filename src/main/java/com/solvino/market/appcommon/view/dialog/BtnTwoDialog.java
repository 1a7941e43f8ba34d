/*
 * Two-button version of BtnOneDialog. initUI inflates the two-button layout and finds both
 * buttons, and show binds each button to its own text and listener through bindButton before
 * calling showOnly.
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvino.market.appcommon.R;

/**
 * 两个按钮的弹窗：标题、内容、确定和取消并排。Only a button closes it.
 */
public class BtnTwoDialog extends BaseDialog {

    /**
     * Left without initializers so that the values set by initUI during the base constructor
     * survive.
     */
    private TextView tv_title;
    private TextView tv_dialog_content;
    private Button btn_ok;
    private Button btn_cancel;

    public BtnTwoDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.ls_dialog_two_btn);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        setCancelable(false);
    }

    @Override
    protected void initAnim(Context context) {
    }

    @Override
    protected void initListener(Context context) {
    }

    @Override
    protected void initData(Context context) {
    }

    /**
     * An empty title or content hides that line; an empty button text keeps the layout's label.
     * Each button dismisses the dialog, then calls its listener if one is given.
     */
    public void show(String title, String content, View.OnClickListener sureOnClickListener, String sureBtnString,
                     View.OnClickListener cancelOnClickListener, String cancelBtnString) {
        setLine(tv_title, title);
        setLine(tv_dialog_content, content);
        bindButton(btn_ok, sureBtnString, sureOnClickListener);
        // Rebinding on every show replaces the listeners from the previous call, so a reused
        // instance never fires callbacks from an earlier show.
        bindButton(btn_cancel, cancelBtnString, cancelOnClickListener);
        showOnly();
    }
}
