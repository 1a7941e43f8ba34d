/*
 * Verification-code step: shows the phone line, collects code digits through an AuthCodeText and
 * runs a resend button with a 60-second countdown. A button click asks the listener for a code.
 * start begins the countdown, reset cancels it and restores the button, and onDestroy only cancels
 * it. isDown tells the owner whether the countdown is still ticking.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.user.R;
import com.platform.helper.EntryIntent;

public class SetPswStepThreeView extends LinearLayout implements SelectionSource{
    private TextView tv_cell;
    private AuthCodeText authCodeText;
    private TextView btn_get_code;

    /**
     * Set by setCell. While it is null or empty the button click is ignored, so setCell must come
     * before any code request.
     */
    private String cellNumber;
    /**
     * True from the first tick until onFinish or reset.
     */
    public boolean isDown = false;
    public SetPswStepThreeView(Context context) {
        super(context);
        initView();
    }

    public SetPswStepThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SetPswStepThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_setpswstep_3, this);
        tv_cell = (TextView) findViewById(R.id.tv_cell);
        authCodeText = (AuthCodeText) findViewById(R.id.auth_code);
        btn_get_code= (TextView) findViewById(R.id.btn_get_code);


        btn_get_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a new empty Entry, so the phone number is not part of the event; only the
                // intent action tells the listener what to do.
                if(selectionListener!=null &&!TextUtils.isEmpty(cellNumber)){
                    selectionListener.onSelectionChanged(new Entry(),true,new EntryIntent("LS.ACTION_GET_AUTH_CODE"));
                }
            }
        });
        btn_get_code.setText("获取验证码");
        btn_get_code.setTextColor(getResources().getColor(R.color.ls_setpsw_get_authcode_color));
    }

    public void setCell(String cell){
        cellNumber=cell;
        String content=String.format(getContext().getResources().getString(R.string.ls_setpsw_cell_verficode_label),StringUtil.formatAccountNum(cell));
        TextViewUtil.setTextOrEmpty(tv_cell,content);
    }


    public void addCode(String number) {
        authCodeText.addPsw(number);
    }

    public void deleteCode () {
        authCodeText.deleteOnePsw();
    }

    public String getCode () {
        return authCodeText.getPsw();
    }

    public int getCodeLength() {
        return authCodeText.getPswLength();
    }

    /**
     * Null before the first start and after reset or onDestroy. After a natural finish it still
     * refers to the finished timer.
     */
    MyCountDownTimer countDownTimer;
    /**
     * Cancelling first means no pending tick can overwrite the restored label after this method
     * returns.
     */
    public void reset(){
        isDown=false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        btn_get_code.setText("获取验证码");
        btn_get_code.setEnabled(true);
        btn_get_code.setTextColor(getResources().getColor(R.color.ls_setpsw_get_authcode_color));
    }

    /**
     * Stops the timer callbacks from touching the button; unlike reset, it leaves the button text
     * and enabled state as they are.
     */
    public void onDestroy(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * 60000 ms with a 1000 ms interval gives about one label update per second.
     */
    public void start(){
        btn_get_code.setEnabled(false);
        btn_get_code.setTextColor(getResources().getColor(R.color.ls_font_color_9));
        countDownTimer = new MyCountDownTimer(60000,1000);
        countDownTimer.start();
    }
    private SelectionListener selectionListener;
    @Override
    public void setSelectionListener(SelectionListener listener) {
        selectionListener=listener;
    }

    /**
     * Only changes the code text colour; nothing in this view sets it back.
     */
    public void codeFail(){
        authCodeText.setTextColor(getResources().getColor(R.color.ls_font_color_red));
    }
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Re-enables the button with a new label but keeps the grey colour set by start; reset
         * restores the normal colour.
         */
        @Override
        public void onFinish() {
            btn_get_code.setText("重新获取");
            btn_get_code.setEnabled(true);
            isDown = false;
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42700 ms left shows 42.
            btn_get_code.setText("(" + millisUntilFinished / 1000 + "s)后重获");
            isDown = true;
        }
    }
}
