/*
 * Acts as the send-code button of a phone and code form: a click checks the phone number and asks
 * the listener to send a code, and startCountDown, called separately, runs a 60-second countdown
 * that disables the button and shows the seconds left. bindInputs attaches watchers to the phone
 * and code fields that report form validity to the listener, and the phone watcher enables the
 * button only for an 11-character number while no countdown is running. A number can instead be
 * preset with setPhoneNum, in which case isFormValid checks only the code field.
 */
package com.lanmevio.ui.phoneAndCode;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.ToastUtil;

public class VerificationCodeView extends AppCompatTextView {

    private EditText phoneInput;

    private EditText codeInput;

    private VerificationCodeListener listener;

    /**
     * Preset number used when no phone field is bound; null or empty counts as not set.
     */
    private String phoneNum = "";

    /**
     * Becomes true on the first timer tick and false in onFinish; while true, clicks are ignored
     * and phone edits keep the button disabled. cancelCountDown does not reset it.
     */
    public boolean counting = false;

    public VerificationCodeView(Context context) {
        super(context);
        setupClickListener();
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener();
    }

    public void setupClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (counting) {
                    return;
                }

                if (!validatePhone()) {
                    return;
                }

                if (listener != null) {
                    // A bound phone field takes precedence over the preset number when sending,
                    // while isFormValid checks the preset number first.
                    listener.onSendCode(null != phoneInput ? phoneInput.getText().toString() : phoneNum);
                }
            }
        });
    }

    /**
     * codeInput must not be null, since a watcher is added to it unconditionally; phoneInput may
     * be null, leaving the preset number in use.
     */
    public void bindInputs(EditText phoneInput, EditText codeInput) {
        if (phoneInput != null) {
            this.phoneInput = phoneInput;
            this.phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every phone edit clears the code field, which also fires the code watcher
                    // below; because the field is now empty, the four-digit check that follows
                    // fails and false is reported.
                    VerificationCodeView.this.codeInput.setText("");

                    if (!TextUtils.isEmpty(VerificationCodeView.this.phoneInput.getText().toString()) && VerificationCodeView.this.phoneInput.getText().toString().length() == 11 &&
                            !TextUtils.isEmpty(VerificationCodeView.this.codeInput.getText().toString()) && VerificationCodeView.this.codeInput.getText().toString().length() == 4) {
                        if (listener != null)
                            listener.onFormValidChanged(true);
                    } else {
                        if (listener != null)
                            listener.onFormValidChanged(false);
                    }

                    // Enabled only for exactly 11 characters and no running countdown; for
                    // example, a 10-digit entry keeps the button disabled.
                    if (!TextUtils.isEmpty(VerificationCodeView.this.phoneInput.getText().toString()) && VerificationCodeView.this.phoneInput.getText().toString().length() == 11 && !counting) {
                        VerificationCodeView.this.setEnabled(true);
                    } else {
                        VerificationCodeView.this.setEnabled(false);
                    }
                }
            });
        }

        this.codeInput = codeInput;
        this.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null)
                    listener.onFormValidChanged(isFormValid());
            }
        });
    }

    public boolean validatePhone() {
        if (TextUtils.isEmpty(phoneNum) && null == phoneInput) {
            ToastUtil.show(getContext(), "未绑定手机输入框");
            return false;
        }

        if (phoneInput != null) {
            String phone = phoneInput.getText().toString();
            if (StringUtil.isEmpty(phone)) {
                ToastUtil.show(getContext(), "请输入手机号");
                return false;
            }

            // Only a too-short number is rejected here; 12 or more characters pass this check,
            // while isFormValid requires exactly 11.
            if (phone.length() < 11) {
                ToastUtil.show(getContext(), "请输入完整的手机号码");
                return false;
            }
        }
        return true;
    }

    public boolean isFormValid() {
        // With a field bound and no preset number, both the phone (11 characters) and the code (4
        // characters) must be complete; a preset number skips the phone check.
        if (phoneInput != null && TextUtils.isEmpty(phoneNum)) {
            return !TextUtils.isEmpty(phoneInput.getText().toString()) && phoneInput.getText().toString().length() == 11 &&
                    (!TextUtils.isEmpty(codeInput.getText().toString()) && codeInput.getText().toString().length() == 4);
        } else if (!TextUtils.isEmpty(phoneNum)) {
            return (!TextUtils.isEmpty(codeInput.getText().toString()) && codeInput.getText().toString().length() == 4);
        } else {
            return false;
        }
    }

    /**
     * Only stops and drops the timer; the label, the enabled state and counting keep their last
     * values.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void startCountDown() {
        // Disabled at once so a second tap cannot trigger another request before the first tick
        // sets counting.
        setEnabled(false);
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        countDownTimer.start();
    }

    CodeCountDownTimer countDownTimer;

    class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次 onTick()
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            VerificationCodeView.this.setText("重新获取");
            VerificationCodeView.this.setEnabled(true);
            counting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 59400 ms left gives 59, so the label reads
            // (59s)重发.
            VerificationCodeView.this.setText("(" + millisUntilFinished / 1000 + "s)" + "重发");
            counting = true;
        }
    }

    public void setListener(VerificationCodeListener listener) {
        this.listener = listener;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public interface VerificationCodeListener {
        void onSendCode(String phone);

        void onFormValidChanged(boolean isValid);
    }
}
