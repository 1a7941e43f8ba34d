/*
 * Shows a titled help dialog whose body is rendered from HTML, with a close icon that dismisses
 * it. initUI sets the layout, finds the title and content views and wires the close icon. show
 * fills the text and then calls showOnly. show relies on the views found in initUI.
 */
package com.solvino.market.pinmoney.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.pinmoney.R;

public class HelpDialog extends BaseDialog {

    private TextView mTitleTv;
    private TextView mContentTv;
    public HelpDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }

    public HelpDialog(Activity context, int themeResId) {
        super(context, R.style.btn_dialog);
    }

    public HelpDialog(Context context, int themeResId) {
        super(context, R.style.btn_dialog);
    }

    @Override
    protected void initAnim(Context ctx) {

    }

    @Override
    protected void initData(Context ctx) {

    }

    @Override
    protected void initListener(Context ctx) {

    }

    @Override
    protected void initUI(Context ctx) {
        setContentView(R.layout.ls_pinmoney_dialog_help);
        mTitleTv = (TextView)findViewById(R.id.tv_title);
        mContentTv = (TextView)findViewById(R.id.tv_content);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(String title,String content){
        // A null or empty title or content leaves that view's current text untouched.
        if (!TextUtils.isEmpty(title)){
            mTitleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)){
            // Html.fromHtml turns tags such as b, p and font color into styled spans.
            mContentTv.setText(Html.fromHtml(content));
        }
        showOnly();
    }
}
