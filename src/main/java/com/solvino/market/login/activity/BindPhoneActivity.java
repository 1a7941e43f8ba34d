/*
 * Collects a phone number and an SMS code, with an optional invite code, and hands them to
 * LoginPresenterImpl. Text watchers enable the send and confirm buttons only for an 11-character
 * phone, and confirm also needs a non-empty code. Tapping send starts a 60-second ResendTimer and
 * asks the presenter for a code. The value that comes back through showVoucherCode is sent with
 * the login call, and onLoginSuccess returns RESULT_OK and finishes with a slide-out.
 */
package com.solvino.market.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.login.R;
import com.solvino.market.login.mvp.LoginContract;
import com.solvino.market.login.mvp.LoginPresenterImpl;
import com.platform.ui.BaseFragmentActivity;

public class BindPhoneActivity extends BaseFragmentActivity<LoginPresenterImpl> implements View.OnClickListener,
        LoginContract.LoginView {

    public EditText phoneInput;
    public EditText authCodeInput;
    public EditText inviteCodeInput;
    public TextView sendCodeButton;
    public TextView ensureButton;
    /**
     * Holds the value from showVoucherCode; it stays null until a code request has succeeded and
     * is passed as the third login argument.
     */
    public String sentPhone;
    public RelativeLayout inviteLayout;
    ResendTimer codeTimer;
    /**
     * Set only on login success so that finish plays the slide-out animation; other exits finish
     * without it.
     */
    public boolean exitAnimated = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get_auth_code) {
            // Rejects a missing, empty or shorter-than-11-character phone; longer input passes
            // here even though the watcher only enables this button at exactly 11.
            if (phoneInput == null || phoneInput.getText() == null || StringUtil.isEmpty(phoneInput.getText().toString()) ||
                    !isValidPhone(phoneInput.getText().toString())) {
                ToastUtil.show(this, getString(R.string.input_total_phone_num));
                return;
            }
            String phone = phoneInput.getText().toString();

            if (!StringUtil.isEmpty(phone)) {
                showProgress();
                // The button stays disabled until ResendTimer.onFinish re-enables it 60 seconds
                // later, or until the phone watcher re-evaluates it on an edit.
                sendCodeButton.setEnabled(false);
                codeTimer = new ResendTimer(60 * 1000, 1000);
                codeTimer.start();
                presenter.requestVoucherCode(phone);
            }

        } else if (id == R.id.btn_ensure) {
            String phone = phoneInput.getText().toString();
            String authCode = authCodeInput.getText().toString();
            String inviteCode = inviteCodeInput.getText().toString();
            // Argument order is code first, then phone, then the stored sentPhone; the invite code
            // is read even if its field was never revealed.
            presenter.login(authCode, phone, sentPhone, inviteCode);
        } else if (id == R.id.btn_write_invitecode) {
            // Reveals the invite-code field and hides the tapped button, so this branch can run
            // only once per screen.
            inviteLayout.setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_bindphone;
    }

    @Override
    public void initViews() {
        inviteLayout = (RelativeLayout) findViewById(R.id.layout_invite);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        authCodeInput = (EditText) findViewById(R.id.edt_input_auth_code);
        inviteCodeInput = (EditText) findViewById(R.id.edt_invite_num);
        sendCodeButton = (TextView) findViewById(R.id.btn_get_auth_code);
        ensureButton = (TextView) findViewById(R.id.btn_ensure);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the phone clears the code. That clear fires the code watcher, and
                // with the code empty the check below also fails, so confirm ends up disabled
                // after every phone edit.
                authCodeInput.setText("");
                if (!TextUtils.isEmpty(phoneInput.getText().toString()) && phoneInput.getText().toString().length() == 11
                        && !TextUtils.isEmpty(authCodeInput.getText().toString())) {
                    ensureButton.setEnabled(true);
                } else {
                    ensureButton.setEnabled(false);
                }
                // Send is enabled only at exactly 11 characters, so 10 or 12 characters disable
                // it.
                if (!TextUtils.isEmpty(phoneInput.getText().toString()) && phoneInput.getText().toString().length() == 11) {
                    sendCodeButton.setEnabled(true);
                } else {
                    sendCodeButton.setEnabled(false);
                }
            }
        });

        authCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(phoneInput.getText().toString()) && phoneInput.getText().toString().length() == 11
                        && !TextUtils.isEmpty(authCodeInput.getText().toString())) {
                    ensureButton.setEnabled(true);
                } else {
                    ensureButton.setEnabled(false);
                }
            }
        });

        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        findViewById(R.id.btn_get_auth_code).setOnClickListener(this);
        findViewById(R.id.btn_ensure).setOnClickListener(this);
        findViewById(R.id.btn_write_invitecode).setOnClickListener(this);
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    @Override
    public void showVoucherCode(String voucherCode) {
        hideLoading();
        sentPhone = voucherCode;
        ToastUtil.show(this, getString(R.string.send_msg_code_suc));
    }

    @Override
    public void onLoginSuccess() {
        // Must be set before finish(), because the overridden finish reads it to choose the exit
        // animation.
        exitAnimated = true;
        hideLoading();
        // RESULT_OK tells the activity that started this screen for a result that binding
        // completed the login.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Checks only emptiness and a minimum length of 11, not the characters, so any 11-character
     * text passes. It shows its own toast only for the too-short case.
     */
    public boolean isValidPhone(String phoneNum) {
        if (StringUtil.isEmpty(phoneNum)) {
            return false;
        }
        if (phoneNum.length() < 11) {
            ToastUtil.show(this, getString(R.string.input_total_phone_num));
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter() {
        presenter = new LoginPresenterImpl(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        if (exitAnimated) {
            overridePendingTransition(0, R.anim.push_bottom_out_slide);
        }
    }

    /**
     * Drives the send button label; onClick creates it with 60000 ms and a 1000 ms tick.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText(getString(R.string.get_login_auth_code_again));
            sendCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division; for example, 59400 ms gives "(59s)"
            // before the resend label.
            sendCodeButton.setText("(" + millisUntilFinished / 1000 + "s)重发");
        }
    }
}
