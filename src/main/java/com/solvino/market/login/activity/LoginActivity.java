/*
 * Login screen offering phone-plus-SMS-code or WeChat sign-in through AccountPresenterImpl.
 * VerificationCodeView watches the phone and code fields, triggers code requests and toggles the
 * login button, and showVoucherCode starts its countdown and keeps the returned value for the
 * login call. User info without a userId starts BindPhoneActivity for result, and its RESULT_OK
 * finishes this screen; otherwise the account is posted on the EventBus and the screen finishes.
 * Each success path finishes LoginPreTaskManager's task unless the user has a credit card and its
 * URL contains "openLingpay", and onDestroy resets the manager.
 */
package com.solvino.market.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.ui.phoneAndCode.VerificationCodeView;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.event.PairEvent;
import com.solvino.market.appcommon.model.UserAccountInfoDTO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.login.R;
import com.solvino.market.login.mvp.AccountContract;
import com.solvino.market.login.mvp.AccountPresenterImpl;
import com.solvino.market.login.task.LoginPreTaskManager;
import com.solvino.market.thirdpartlib.share.WeChatAuth;
import com.platform.ui.BaseFragmentActivity;
import com.platform.ui.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseFragmentActivity<AccountPresenterImpl> implements View.OnClickListener,
        AccountContract.AccountView, WeChatAuth.AuthCallback {

    public EditText phoneInput;
    public EditText authCodeInput;
    public EditText inviteCodeInput;
    public VerificationCodeView codeView;
    public TextView loginButton;

    public RelativeLayout inviteLayout;
    /**
     * Copied from the user info before BindPhoneActivity opens, so onActivityResult can apply the
     * same pending-task rule after binding.
     */
    private boolean hasCreditCard;
    /**
     * Read only from saved instance state in initDataBundle, so on a first launch it stays null.
     */
    public String fromAction;
    /**
     * Stays empty until showVoucherCode stores the server's value; login sends whatever it holds.
     */
    public String sentCode = "";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_login_close) {
            finish();
        } else if (id == R.id.btn_login) {
            String phone = phoneInput.getText().toString();
            String verificationCode = authCodeInput.getText().toString();
            String inviteCode = inviteCodeInput.getText().toString();
            showProgress();
            presenter.login(verificationCode, phone, sentCode, inviteCode);
        } else if (id == R.id.layout_wechat) {
            // Progress is shown only when authorize reports that it started; the auth code comes
            // back through onAuthCode.
            if (WeChatAuth.authorize(this, this)) {
                showProgress();
            }
        } else if (id == R.id.layout_procotol) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", "http://static.example/web/webapp/shop/html/service.html " + "\n");
            startActivity(intent);
        } else if (id == R.id.btn_write_invitecode) {
            inviteLayout.setVisibility(View.VISIBLE);
            // Reveals the invite field; the tapped button hides itself, so this runs once per
            // screen.
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_login;
    }

    @Override
    public void initViews() {
        inviteLayout = (RelativeLayout) findViewById(R.id.layout_invite);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        authCodeInput = (EditText) findViewById(R.id.edt_input_auth_code);
        inviteCodeInput = (EditText) findViewById(R.id.edt_invite_num);
        codeView = (VerificationCodeView) findViewById(R.id.btn_get_auth_code);
        loginButton = (TextView) findViewById(R.id.btn_login);
        // The view calls onSendCode when its send action fires and onFormValidChanged when the
        // inputs change validity, which drives the login button.
        codeView.setListener(new VerificationCodeView.VerificationCodeListener() {
            @Override
            public void onSendCode(String phone) {
                showProgress();
                presenter.requestVoucherCode(phone);
            }

            @Override
            public void onFormValidChanged(boolean isEnable) {
                loginButton.setEnabled(isEnable);
            }
        });
        codeView.bindInputs(phoneInput, authCodeInput);

        findViewById(R.id.iv_login_close).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.layout_wechat).setOnClickListener(this);
        findViewById(R.id.layout_procotol).setOnClickListener(this);
        findViewById(R.id.btn_write_invitecode).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the finish override: the screen slides in from the bottom on open and slides
        // out on every finish.
        overridePendingTransition(R.anim.push_bottom_in_slide, 0);
    }

    @Override
    public void showUserInfo(UserAccountInfoDTO userInfo) {
        // An empty userId sends the user to BindPhoneActivity; its RESULT_OK returns to
        // onActivityResult under request code 0x001 and ends this screen there.
        if (TextUtils.isEmpty(userInfo.userId)) {
            hasCreditCard = userInfo.hasCreditCard;
            startActivityForResult(new Intent(this, BindPhoneActivity.class), 0x001);
            return;
        }

        EventBus.getDefault().post(new PairEvent(userInfo.userId, userInfo.cell));
        // The pin-money page opens only for users without a credit card who came from
        // pinMoneyIndex; while fromAction is null this is skipped.
        if (!userInfo.hasCreditCard && !TextUtils.isEmpty(fromAction) && fromAction.equals(ActionNames.pinMoneyIndex)) {
            Router.execute(this, "solvino://page/openpinmoney", null);
        }
        // Same rule as showCreditCardState: the page waiting for this login opens now.
        if (!userInfo.hasCreditCard || !LoginPreTaskManager.getInstance().getUrl().contains("openLingpay")) {
            LoginPreTaskManager.getInstance().finishTask();
        }
        finishWithSuccess();
    }

    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCreditCardState(boolean hasLoan) {
        hideLoading();
        // For example, hasLoan true with a URL containing "openLingpay" skips finishTask; any
        // other combination runs it.
        if (!hasLoan || !LoginPreTaskManager.getInstance().getUrl().contains("openLingpay")) {
            LoginPreTaskManager.getInstance().finishTask();
        }
        finishWithSuccess();
    }

    @Override
    public void showVoucherCode(String voucherCode) {
        // The countdown starts only after a successful send, not when onSendCode fires.
        codeView.startCountDown();
        sentCode = voucherCode;
        hideLoading();
        ToastUtil.show(this, getString(R.string.send_msg_code_suc));
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        hideLoading();
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fromAction = savedInstanceState.getString("fromAction", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (codeView != null) {
            codeView.cancelCountDown();
        }
        // Reset runs on every destroy, whether or not a success path has already finished the
        // task.
        LoginPreTaskManager.getInstance().reset();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Only a RESULT_OK from the bind screen is handled; a cancelled bind leaves this
            // screen open.
            if (0x001 == requestCode) {
                if (!hasCreditCard || !LoginPreTaskManager.getInstance().getUrl().contains("openLingpay")) {
                    LoginPreTaskManager.getInstance().finishTask();
                }
                finishWithSuccess();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out_slide);
    }

    @Override
    public void setPresenter() {
        presenter = new AccountPresenterImpl(this, this);
    }

    @Override
    public void onAuthCode(String authCode) {
        showProgress();
        presenter.requestUserInfo(authCode);
    }
}
