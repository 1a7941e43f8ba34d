/*
 * Drives the bank card flow through four stored values. loadUserInfo fills userInfo, a bank pick
 * fills bankInfo, sendVerifyCode keeps the card number and validates it, and fetchVoucherCode
 * keeps the SMS voucher. bindCard or unbindCard then send all four with the typed code and phone.
 * sendVerifyCode does nothing until both the user info and a bank are present, while the last two
 * calls send whatever has been stored, null included. Validation, bind and quota requests use
 * ValidateSubscriber, so their failures reach the user as a message.
 */
package com.solvino.market.pinmoney.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanmevio.net.ResponseFailedException;
import com.solvino.market.appcommon.event.EdiEvent;
import com.solvino.market.appcommon.model.EdiInfoDO;
import com.solvino.market.login.sms.LoginApi;
import com.solvino.market.pinmoney.activity.ChooseBankActivity;
import com.solvino.market.pinmoney.data.api.BankcardApi;
import com.solvino.market.pinmoney.data.model.BankInfoDO;
import com.solvino.market.pinmoney.data.model.PinmoneyUserDO;
import com.solvino.market.thirdpartlib.data.VoucherCodeDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 银行卡认证：先校验卡的基本信息，再凭短信验证码绑卡（开通）或提额
 */
public class BindCardPresenter extends BasePresenter<BankCardContract.View2> implements BankCardContract.Presenter {

    /**
     * Cardholder data from the init request, sent with every validate, bind and quota call.
     */
    private PinmoneyUserDO userInfo;
    private BankInfoDO bankInfo;
    /**
     * Card number last passed to sendVerifyCode; bindCard and unbindCard reuse it rather than
     * taking it again.
     */
    private String bankCardNo;
    /**
     * Voucher from the SMS code reply, or null if the reply had no data.
     */
    private String voucherCode;

    public BindCardPresenter(Context context, BankCardContract.View2 view) {
        super(context, view);
    }

    /**
     * A failed validation shows the server's message in a dialog rather than a toast.
     */
    private abstract class ValidateSubscriber<T> extends ResponseSubscriber<T> {
        /**
         * Binds the subscriber to the enclosing presenter, as the other requests do by passing
         * this.
         */
        ValidateSubscriber() {
            super(BindCardPresenter.this);
        }

        @Override
        public void onResponseFailed(ResponseFailedException e) {
            // Hides the loading dialog that bindCard or unbindCard showed, then shows the
            // exception's message.
            dismissLoadingDialog();
            view.showMessage(e.getMessage());
        }
    }

    /**
     * 拉取持卡人信息
     */
    public void loadUserInfo() {
        BankcardApi.BankcardRequests.requestInitBankcard(new ResponseSubscriber<Response<PinmoneyUserDO>>(this) {
            @Override
            public void onNext(Response<PinmoneyUserDO> response) {
                super.onNext(response);
                // Stored even when null, so a failed init leaves sendVerifyCode returning early.
                userInfo = response.data;
                if (userInfo != null) {
                    view.showBankName(userInfo.realName == null ? "" : userInfo.realName);
                }
            }
        });
    }

    /**
     * 选择发卡行，结果以 "bankinfo" 回到 onActivityResult
     */
    public void chooseBank(int requestCode, Activity activity) {
        Intent intent = new Intent(activity, ChooseBankActivity.class);
        // On a later pick the chooser gets the current bank's code as the "bankCode" extra; on the
        // first pick none is sent.
        if (bankInfo != null) {
            intent.putExtra("bankCode", bankInfo.bankCode);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void onBankSelected(BankInfoDO bankInfoDO) {
        // A null result keeps the bank chosen before.
        if (bankInfoDO != null) {
            bankInfo = bankInfoDO;
            view.showBankInfo(bankInfoDO);
        }
    }

    /**
     * 校验卡号、发卡行与持卡人信息，通过后进入填写手机号与验证码的步骤
     */
    public void sendVerifyCode(String bankCardNo) {
        // Without cardholder data or a bank no request is made, and only the loading dialog is
        // closed.
        if (userInfo == null || bankInfo == null) {
            dismissLoadingDialog();
            return;
        }
        this.bankCardNo = bankCardNo;
        BankcardApi.BankcardRequests.requestBaseInfoValidate(new ValidateSubscriber<Response<Object>>() {
            @Override
            public void onNext(Response<Object> response) {
                super.onNext(response);
                view.showBindSuccess();
            }
        }, bankCardNo, bankInfo, userInfo);
    }

    /**
     * 获取短信验证码；返回的 voucherCode 随绑卡请求一起提交
     */
    public void fetchVoucherCode(String phone) {
        LoginApi.LoginRequests.sendCode(new ResponseSubscriber<Response<VoucherCodeDO>>(this) {
            @Override
            public void onNext(Response<VoucherCodeDO> response) {
                super.onNext(response);
                // showCodeSent is called even when no voucher came back.
                voucherCode = response.data == null ? null : response.data.voucherCode;
                view.showCodeSent();
            }
        }, phone);
    }

    /**
     * 绑卡开通：成功后通知额度页并打开它
     */
    public void bindCard(String code, String phone) {
        showDefaultLoading();
        BankcardApi.BankcardRequests.requestBankcardValidate(new ValidateSubscriber<Response<EdiInfoDO>>() {
            @Override
            public void onNext(Response<EdiInfoDO> response) {
                super.onNext(response);
                // The new quota is posted as an EdiEvent before the view moves on, so subscribers
                // receive it first.
                EventBus.getDefault().post(new EdiEvent(EdiEvent.TYPE_INFO, response.data));
                view.showBindPage();
            }
        }, bankCardNo, phone, code, voucherCode, bankInfo, userInfo);
    }

    /**
     * 银行卡提额：成功后回到额度页
     */
    public void unbindCard(String code, String phone) {
        showDefaultLoading();
        BankcardApi.BankcardRequests.requestBankcardQuota(new ValidateSubscriber<Response<Object>>() {
            @Override
            public void onNext(Response<Object> response) {
                super.onNext(response);
                view.showCardList();
            }
        }, bankCardNo, phone, code, voucherCode, bankInfo, userInfo);
    }
}
