/*
 * One-button dialog built on BaseDialog. initUI inflates the layout and finds the views, and the
 * other hooks are empty. show fills the lines and the button through BaseDialog's helpers before
 * showing, so the same instance can be shown again with new text, as DialogManager does.
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvino.market.appcommon.R;

/**
 * 单个按钮的弹窗：标题、内容、确定按钮。Only the button closes it.
 */
public class BtnOneDialog extends BaseDialog {

    /**
     * These are assigned in initUI, which runs from the base constructor; they have no
     * initializers, so they are not reset afterwards.
     */
    private TextView tv_title;
    private TextView tv_dialog_content;
    private Button btn_ok;

    public BtnOneDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.ls_dialog_one_btn);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        btn_ok = (Button) findViewById(R.id.btn_ok);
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
     * The button dismisses the dialog, then calls sureOnClickListener if one is given.
     */
    public void show(String title, String content, View.OnClickListener sureOnClickListener, String sureBtnString) {
        setLine(tv_title, title);
        setLine(tv_dialog_content, content);
        bindButton(btn_ok, sureBtnString, sureOnClickListener);
        showOnly();
    }
}
