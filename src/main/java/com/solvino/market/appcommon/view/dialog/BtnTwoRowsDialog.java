/*
 * Shows a non-cancelable dialog with an optional title, an optional message and two stacked text
 * buttons, all filled in by show just before it appears. show stores the two listeners. It hides
 * the title or message view when that text is empty, and keeps the layout's button labels when a
 * label is empty. A button given no listener gets btnOnClickListener, which only dismisses, so the
 * dialog can always be closed by a button.
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.StringUtil;

public class BtnTwoRowsDialog extends BaseDialog {
    private TextView tv_dialog_content, tv_title;
    private TextView btn_top;
    private TextView btn_bottom;

    private Context mContext;

    private View.OnClickListener topClickListener;
    private View.OnClickListener bottomClickListener;

    public BtnTwoRowsDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }


    public BtnTwoRowsDialog(Activity context, int theme) {
        super(context, R.style.btn_dialog);
    }

    public BtnTwoRowsDialog(Context context, int theme) {
        super(context, R.style.btn_dialog);
    }

    @Override
    protected void initUI(Context context) {
        // The content view must be set before the findViewById calls, or they would return null
        // and show would fail on first use.
        setContentView(R.layout.dialog_btn_two_rows);
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_top = (TextView) findViewById(R.id.btn_top);
        btn_bottom = (TextView) findViewById(R.id.btn_bottom);
        // With cancelable off, the back key does not close the dialog; only a button click can.
        setCancelable(false);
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Visibility of title and message is decided in both directions on every call, so a reused
     * dialog given an empty title hides a title shown earlier. An empty button label keeps
     * whatever text that button already had.
     */
    public void show(String title, String contents, View.OnClickListener topClickListener, String btnTopText,
                     View.OnClickListener bottomClickListener, String btnBottomText) {

        this.topClickListener = topClickListener;
        this.bottomClickListener = bottomClickListener;
        if (!StringUtil.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(contents)) {
            tv_dialog_content.setVisibility(View.VISIBLE);
            tv_dialog_content.setText(contents);
        } else {
            tv_dialog_content.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(btnTopText)) {
            btn_top.setText(btnTopText);
        }
        if (!StringUtil.isEmpty(btnBottomText)) {
            btn_bottom.setText(btnBottomText);
        }
        if (this.topClickListener != null) {
            btn_top.setOnClickListener(this.topClickListener);
        } else {
            btn_top.setOnClickListener(btnOnClickListener);
        }
        if (bottomClickListener != null) {
            btn_bottom.setOnClickListener(bottomClickListener);
        } else {
            btn_bottom.setOnClickListener(btnOnClickListener);
        }
        showOnly();
    }

    /**
     * Fallback for a button passed a null listener; it closes the dialog and does nothing else.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };


}
