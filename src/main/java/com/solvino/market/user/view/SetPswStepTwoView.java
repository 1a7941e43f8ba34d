/*
 * Second password-entry step: it offers the same digit operations as SetPswStepOneView, on its own
 * PayPasswordView and without a phone line.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvino.market.appcommon.view.PayPasswordView;
import com.solvino.market.user.R;

public class SetPswStepTwoView extends LinearLayout {

    private PayPasswordView payPasswordView;

    public SetPswStepTwoView(Context context) {
        super(context);
        initView();
    }

    public SetPswStepTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetPswStepTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_setpswstep_2, this);
        payPasswordView = (PayPasswordView) findViewById(R.id.psw_second);
    }

    public void addPsw(String number) {
        payPasswordView.addText(number);
    }

    public void deleteOnePsw() {
        payPasswordView.removeOne();
    }

    public String getPsw() {
        return payPasswordView.getPassword();
    }
    /**
     * Re-reads the password from the child view on each call, so the length follows every addPsw,
     * deleteOnePsw and clean call.
     */
    public int getPswLength(){
        return payPasswordView.getPassword().length();
    }

    public void clean () {
        payPasswordView.setPassword("");
    }
}
