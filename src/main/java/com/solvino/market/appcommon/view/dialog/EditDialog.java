/*
 * Shows a dialog with an optional title, an input field with an optional hint, and OK and cancel
 * buttons, all set up by show on each call. A null listener makes that button simply dismiss. A
 * supplied listener replaces that, so the caller must dismiss on its own and can read the input
 * first with getEditString.
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.StringUtil;

public class EditDialog extends BaseDialog {

    private EditText edit_dialog_content;
    private TextView tv_title;
    private Button btn_ok;
    private Button btn_cancel;

    public EditDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }

    public EditDialog(Activity context, int theme) {
        super(context, R.style.btn_dialog);
    }

    public EditDialog(Context context, int theme) {
        super(context, R.style.btn_dialog);
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.layout_edit_dialog);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edit_dialog_content = (EditText) findViewById(R.id.edit_dialog_content);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    protected void initListener(Context context) {

    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initAnim(Context context) {

    }

    public void show(String title, String hint, View.OnClickListener okListener, String okText,
                     View.OnClickListener cancelListener, String cancelText) {

        // An empty title hides the title view, but a non-empty one only sets text and never makes
        // it visible again, so a dialog reused after an empty title keeps it hidden.
        if (!StringUtil.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        // An empty hint, okText or cancelText leaves the earlier hint or label in place rather
        // than clearing it.
        if (!StringUtil.isEmpty(hint)) {
            edit_dialog_content.setHint(hint);
        }
        if (!StringUtil.isEmpty(okText)) {
            btn_ok.setText(okText);
        }
        if (okListener != null) {
            btn_ok.setOnClickListener(okListener);
        } else {
            btn_ok.setOnClickListener(btnOnClickListener);
        }
        if (!StringUtil.isEmpty(cancelText)) {
            btn_cancel.setText(cancelText);
        }
        if (cancelListener != null) {
            btn_cancel.setOnClickListener(cancelListener);
        } else {
            btn_cancel.setOnClickListener(btnOnClickListener);
        }
        showOnly();
    }

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Returns null only while the field is unbound, before initUI has run; an empty field gives an
     * empty string.
     */
    public String getEditString() {
        if (edit_dialog_content != null && edit_dialog_content.getText() != null) {
            return edit_dialog_content.getText().toString();
        }
        return null;
    }

}
