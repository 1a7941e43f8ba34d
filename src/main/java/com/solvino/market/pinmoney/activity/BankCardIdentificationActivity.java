/*
 * Two-stage screen for binding or unbinding a bank card. In step 0 the user picks a bank through
 * BankChooseView and enters a card number; Next sends the number, without spaces, to
 * presenter.sendVerifyCode. showBindSuccess reveals the phone, code and label rows, locks the card
 * field and bank chooser, and sets step 1, where Next submits the code and phone to bindCard or
 * unbindCard depending on type. The get-code button asks the presenter for an SMS code and starts
 * a 60-second countdown, and text watchers enable Next only when the current inputs are filled.
 */
package com.solvino.market.pinmoney.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.CustomTextWatcher;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcommon.view.dialog.BtnOneDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BankInfoDO;
import com.solvino.market.pinmoney.input.CardNumberTextWatcher;
import com.solvino.market.pinmoney.presenter.BankCardContract;
import com.solvino.market.pinmoney.presenter.BindCardPresenter;
import com.solvino.market.pinmoney.view.BankChooseView;
import com.platform.ui.BaseFragmentActivity;

/**
 * 银行卡认证的入口
 */
public class BankCardIdentificationActivity extends BaseFragmentActivity<BindCardPresenter> implements BankCardContract.View2 {

    /**
     * Type 0 binds a card and 1 unbinds one; initDataBundle reads it back under the same key.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, BankCardIdentificationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_bankcard_username)
    public TextView tv_userName;
    @BindView(R.id.title_view)
    public TitleView title_view;
    @BindView(R.id.tv_bankcard_account)
    public EditText tv_bankcard_account;
    @BindView(R.id.tv_bank_cellnumber)
    public EditText tv_bank_cellnumber;
    @BindView(R.id.tv_verification)
    public EditText tv_verification;
    @BindView(R.id.btn_get_auth_code)
    public TextView btn_get_auth_code;
    @BindView(R.id.btn_next)
    public TextView btn_next;
    @BindView(R.id.view_bankchoose)
    public BankChooseView bankChooseView;
    @BindView(R.id.layout_phone)
    public RelativeLayout layout_phone;
    @BindView(R.id.layout_authcode)
    public RelativeLayout layout_authcode;
    @BindView(R.id.layout_label)
    public FrameLayout layout_label;
    @BindView(R.id.iv_clear_bankid)
    public View clear_bank_id;

    /**
     * Holds the running countdown; each valid get-code click creates a new timer.
     */
    AuthCodeTimer authCodeTimer;

    /**
     * Changes from 0 to 1 only in showBindSuccess; clickNext and the card-number watcher both
     * branch on it.
     */
    private int step = 0;//是发送验证码还是获取验证码,0获取验证码，1发送验证码

    private int type =0;//0 绑卡，1解绑卡

    /**
     * Set on the timer's first tick and cleared on finish; the phone watcher reads it so typing
     * cannot re-enable the get-code button during a countdown.
     */
    private boolean isCountingDown=false;

    @OnClick
    public void chooseBank(){
        // Request code 1 is the one onActivityResult checks before it accepts the chosen bank.
        presenter.chooseBank(1,this);
    }

    @OnClick
    public void clearBankId(){
        tv_bankcard_account.setText("");
    }


    @OnClick
    public void clickNext() {
        if(step==0){//获取验证码
            showProgress();
            // Spaces are stripped, so a number typed as '6222 0212 3456' is sent as
            // '622202123456'.
            String bankCardId = tv_bankcard_account.getText().toString().replaceAll(" ", "");
            presenter.sendVerifyCode(bankCardId);
        }else if(step==1){
            // Any type other than 0 takes the unbind path.
            if(type==0){
                //初始化绑卡
                presenter.bindCard(tv_verification.getText().toString(),
                        tv_bank_cellnumber.getText().toString());
            }else {
                //解绑卡
                presenter.unbindCard(tv_verification.getText().toString(),
                        tv_bank_cellnumber.getText().toString());
            }
        }
    }

    @Override
    public void setPresenter() {
        presenter = new BindCardPresenter(this, this);
    }

    @OnClick
    public void getAuthCode() {
        // Rejects an empty number or one shorter than 11 characters with a toast; longer numbers
        // pass, since isPhoneValid checks only the minimum length.
        if (tv_bank_cellnumber == null || tv_bank_cellnumber.getText() == null
                || StringUtil.isEmpty(tv_bank_cellnumber.getText().toString())
                || !isPhoneValid(tv_bank_cellnumber.getText().toString())) {
            ToastUtil.show(BankCardIdentificationActivity.this, getString(R.string.input_total_phone_num));
        } else {
            String phone = tv_bank_cellnumber.getText().toString();
            if (!StringUtil.isEmpty(phone)) {
                showProgress();
                //启动倒计时
                btn_get_auth_code.setEnabled(false);
                // 60 000 ms in 1 000 ms steps updates the label about once a second for one
                // minute.
                authCodeTimer = new AuthCodeTimer(60 * 1000, 1000);
                authCodeTimer.start();
                presenter.fetchVoucherCode(phone);
            }
        }

        TitleView mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v, int mRightNum) {
                switch (mRightNum) {
                    case 0:
                        BankCardIdentificationActivity.this.finish();
                        break;
                }
            }
        });
    }

    @Override
    public void initViews() {
        ButterKnife.bind(BankCardIdentificationActivity.this);
        title_view.setDefBackClick(this);
        CardNumberTextWatcher cardNumberTextWatcher = new CardNumberTextWatcher(tv_bankcard_account);
        // From the card field, Next is enabled only in step 0 and only once a bank is selected; an
        // empty field also hides the clear icon.
        tv_bankcard_account.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if(!TextUtils.isEmpty(s.toString())){
                    clear_bank_id.setVisibility(View.VISIBLE);
                    if(step==0 && bankChooseView.isSelectBank()){
                        btn_next.setEnabled(true);
                    }else {
                        btn_next.setEnabled(false);
                    }
                }else {
                    btn_next.setEnabled(false);
                    clear_bank_id.setVisibility(View.GONE);
                }
            }
        });
        tv_bank_cellnumber.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the code fires the code watcher as well; because the code is now empty,
                // the check below always fails, so every phone edit disables Next.
                tv_verification.setText("");

                if(!TextUtils.isEmpty(tv_bank_cellnumber.getText().toString())
                        && tv_bank_cellnumber.getText().toString().length()==11
                        && !TextUtils.isEmpty(tv_verification.getText().toString())){
                    btn_next.setEnabled(true);
                }else{
                    btn_next.setEnabled(false);
                }
                // Enables get-code only for an 11-character phone while no countdown is running.
                if (!TextUtils.isEmpty(tv_bank_cellnumber.getText().toString())
                        && tv_bank_cellnumber.getText().toString().length() == 11
                        && !isCountingDown) {
                    btn_get_auth_code.setEnabled(true);
                }else{
                    btn_get_auth_code.setEnabled(false);
                }
            }
        });
        tv_verification.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Needs exactly 11 phone characters plus a non-empty code; the step is not checked
                // here.
                if(!TextUtils.isEmpty(tv_bank_cellnumber.getText().toString())
                        && tv_bank_cellnumber.getText().toString().length()==11
                        && !TextUtils.isEmpty(tv_verification.getText().toString())){
                    btn_next.setEnabled(true);
                }else{
                    btn_next.setEnabled(false);
                }
            }
        });


        presenter.loadUserInfo();
    }

    /**
     * Empty input returns false; fewer than 11 characters shows a toast and returns false; 11 or
     * more returns true.
     */
    public boolean isPhoneValid(String phone) {
        if (!StringUtil.isEmpty(phone)) {
            if (phone.length() < 11) {
                ToastUtil.show(BankCardIdentificationActivity.this, getString(R.string.input_total_phone_num));
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        // getInt returns 0 when the key is absent, so bind mode is the default.
        if (bundle != null) {
           type = bundle.getInt("type");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_bankcardidentify;
    }


    class AuthCodeTimer extends CountDownTimer {

        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_get_auth_code.setText(getString(R.string.get_login_auth_code_again));
            btn_get_auth_code.setEnabled(true);
            isCountingDown=false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, e.g. 45 300 ms remaining shows '(45s)重发'.
            btn_get_auth_code.setText("(" + millisUntilFinished / 1000 + "s)重发");
            isCountingDown=true;
        }
    }

    @Override
    public void showCodeSent() {
        ToastUtil.show(BankCardIdentificationActivity.this, getString(R.string.send_msg_code_suc));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && (requestCode == 1)){
            // The chosen bank comes back as the serializable 'bankinfo' extra and is passed to the
            // presenter.
            BankInfoDO bankInfoDO = (BankInfoDO) data.getSerializableExtra("bankinfo");
            presenter.onBankSelected(bankInfoDO);
        }
    }

    @Override
    public void showBankInfo(BankInfoDO bankInfoDO) {
        bankChooseView.showSelectedBank(bankInfoDO);
    }

    @Override
    public void showMessage(String message) {
        BtnOneDialog btnOneDialog = DialogManager.get(this, BtnOneDialog.class);
        btnOneDialog.show(message, "", null, getString(R.string.ls_btn_ensuer));
    }

    @Override
    public void showCardList() {
        finish();
    }

    @Override
    public void showBankName(String bankName) {
        StringBuilder stringBuilder = new StringBuilder(bankName);
        // Masks only the first character, e.g. 'ABC' becomes '*BC'; an empty name becomes a lone
        // '*', and a null name makes the StringBuilder constructor throw.
        stringBuilder.replace(0, 1, "*");
        TextViewUtil.setTextOrEmpty(tv_userName,stringBuilder.toString());

    }

    @Override
    public void showBindPage() {
        // Opens the routed page and then closes this screen.
        Router.execute(this, "solvino://page/lingpay", null);
        finish();
    }

    /**
     * 显示绑卡成功
     */
    @Override
    public void showBindSuccess(){
        // Shows the phone, code and label rows and freezes the card and bank inputs, so the card
        // cannot change during step 1.
        layout_authcode.setVisibility(View.VISIBLE);
        layout_label.setVisibility(View.VISIBLE);
        layout_phone.setVisibility(View.VISIBLE);
        tv_bankcard_account.setEnabled(false);
        bankChooseView.setEnabled(false);
        findViewById(R.id.iv_clear_bankid).setVisibility(View.GONE);

        step=1;
    }

}
