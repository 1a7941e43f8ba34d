/*
 * Shows a confirmation dialog with a button and a start-limit line. showByLimit converts the
 * amount, formats it into a string resource, and then calls show. show wires the button and
 * displays the dialog. Without a caller listener, the button just dismisses it.
 */
package com.solvino.market.pinmoney.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.pinmoney.R;

public class OpenSuccessDialog extends BaseDialog {
    private TextView btn_ensure;
    private TextView start_limit;

    public OpenSuccessDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }

    public OpenSuccessDialog(Activity context, int themeResId) {
        super(context, R.style.btn_dialog);
    }

    public OpenSuccessDialog(Context context, int themeResId) {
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
        setContentView(R.layout.ls_pinmoney_view_opensuccess);
        btn_ensure = (TextView) findViewById(R.id.btn_ensure);
        start_limit = (TextView) this.findViewById(R.id.tv_start_limit);

    }

    /**
     * A supplied listener replaces dismissal entirely, so the dialog stays open unless that
     * listener dismisses it.
     */
    public void show(View.OnClickListener btnListener) {
        if (btnListener != null) {
            btn_ensure.setOnClickListener(btnListener);
        } else {
            btn_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        showOnly();
    }

    public void showByLimit(long start,View.OnClickListener clickListener) {

        // Used as the text if StringUtil.changeF2Y throws; the stack trace is printed and
        // formatting continues.
        String startStr = "500";
        try {
            startStr = StringUtil.changeF2Y(start);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // String.format fills the placeholder in ls_pinmoney_start_limit with startStr.
        TextViewUtil.setTextOrEmpty(start_limit, String.format(getContext().getString(R.string.ls_pinmoney_start_limit), startStr));

        // Called last so the limit text is set before the dialog appears.
        show(clickListener);
    }

}
