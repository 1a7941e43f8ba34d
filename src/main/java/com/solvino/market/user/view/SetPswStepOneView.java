/*
 * First step of setting a payment password. It shows a phone line and forwards digit input to an
 * embedded PayPasswordView, from which the caller reads the entered value and its length.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.PayPasswordView;
import com.solvino.market.user.R;

public class SetPswStepOneView extends LinearLayout {
    private TextView tv_cell;
    private PayPasswordView payPasswordView;

    public SetPswStepOneView(Context context) {
        super(context);
        initView();
    }

    public SetPswStepOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetPswStepOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_setpswstep_1, this);
        tv_cell = (TextView) findViewById(R.id.tv_phone);
        payPasswordView = (PayPasswordView) findViewById(R.id.psw_first);
    }

    public void setCell(String cell) {
        // The resource string is a format pattern that receives the number after
        // StringUtil.formatAccountNum has processed it.
        String content = String.format(getContext().getResources().getString(R.string.ls_setpsw_cell_label), StringUtil.formatAccountNum(cell));
        TextViewUtil.setTextOrEmpty(tv_cell, content);
    }


    public void addPsw(String number) {
        payPasswordView.addText(number);
    }

    public void deleteOnePsw() {
        payPasswordView.removeOne();
    }

    /**
     * Read back from the PayPasswordView on each call, so it reflects every addPsw, deleteOnePsw
     * and clean call made so far.
     */
    public String getPsw() {
        return payPasswordView.getPassword();
    }

    /**
     * Calls getPassword again rather than using a cached value.
     */
    public int getPswLength() {
        return payPasswordView.getPassword().length();
    }

    public void clean () {
        payPasswordView.setPassword("");
    }

}
