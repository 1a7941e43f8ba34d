/*
 * Only initUI does work among the init hooks: it loads the layout and finds the confirm button.
 * show(listener) later attaches the caller's handler to that button and then calls showOnly.
 */
package com.solvino.bankmodule.views.bankwithholding;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvino.bankmodule.R;
import com.solvino.market.appcommon.view.dialog.BaseDialog;

/**
 * 绑定银行卡成功开启自动还款
 */
public class OpenAutoRepayDialog extends BaseDialog {
    private TextView tv_btn_ensure;

    public OpenAutoRepayDialog(Activity context, int theme) {
        super(context, theme);
    }

    public OpenAutoRepayDialog(Context context, int theme) {
        super(context, theme);
    }

    public OpenAutoRepayDialog(Activity activity) {
        super(activity, R.style.btn_dialog);
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.ls_bankmodule_view_bindcardsuccess);
        tv_btn_ensure = (TextView) findViewById(R.id.tv_btn_ensure);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(Context context) {


    }

    /**
     * Requires initUI to have set tv_btn_ensure. Each call replaces any earlier listener, since a
     * view keeps only one click listener.
     */
    public void show(View.OnClickListener listener) {
        tv_btn_ensure.setOnClickListener(listener);
        this.showOnly();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void showOnly() {
        super.showOnly();
    }

    @Override
    protected void initData(Context context) {

    }
}
