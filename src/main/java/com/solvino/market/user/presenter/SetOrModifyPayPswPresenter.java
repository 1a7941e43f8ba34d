/*
 * Runs a three-step pay password flow, tracked in the step field: enter a password, enter it
 * again, then reach a third step only after the two entries match. A match moves to STEP_THREE and
 * requests a code, and the returned voucherCode is stored in verifyCode. A mismatch clears the
 * inputs and returns to STEP_ONE. submitPayPassword sends nothing until that stored code is
 * non-empty, so requestVerifyCode must succeed first.
 */
package com.solvino.market.user.presenter;

import android.content.Context;

import com.lanmevio.net.ResponseFailedException;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.user.R;
import com.solvino.market.user.data.api.AccountApi;
import com.solvino.market.user.model.PayPswCodeInfo;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class SetOrModifyPayPswPresenter extends BasePresenter<SetPayPswContract.View2>
        implements SetPayPswContract.Presenter {

    public enum Step{
        STEP_ONE,
        STEP_TWO,
        STEP_THREE
    }

    /**
     * Set only by a successful requestVerifyCode response; it stays empty until then, which
     * hasVerifyCode treats as missing.
     */
    private String verifyCode = "";
    /**
     * Every flow starts at STEP_ONE; nextStep and verifyPassword are the only methods that change
     * this field.
     */
    private Step step = Step.STEP_ONE;

    public SetOrModifyPayPswPresenter(Context context, SetPayPswContract.View2 view) {
        super(context, view);
    }

    /**
     * Routes each typed password to the input slot of the current step; for example, in STEP_TWO
     * it goes to showSecondInput.
     */
    public void inputPassword(String password) {
        if(step == Step.STEP_ONE){
            view.showFirstInput(password);
        }else if(step == Step.STEP_TWO){
            view.showSecondInput(password);
        }else if(step == Step.STEP_THREE){
            view.showThirdInput(password);
        }
    }

    public void verifyPassword(String newPassword, String oldPassword) {
        // The comparison is called on newPassword, so newPassword must not be null; a null
        // oldPassword simply fails the match.
        if(newPassword.equals(oldPassword)){
            // Step indices for showStep are zero-based: 0, 1 and 2 correspond to STEP_ONE,
            // STEP_TWO and STEP_THREE.
            view.showStep(2);
            // 输下次密码
            step = Step.STEP_THREE;
            // The loading indicator is shown before the code request; submitPayPassword dismisses
            // it on its early return when no code is stored.
            showDefaultLoading();
            requestVerifyCode();
        } else {
            ToastUtil.show(context, R.string.ls_setpsw_setting_fail);
            view.clearInputs();
            view.showStep(0);
            step = Step.STEP_ONE;
        }
    }

    public void submitPayPassword(String oldPayPsw, String newPayPsw, String verifyCode) {
        // Without a stored code, hasVerifyCode shows the error text and no request is made.
        if(!hasVerifyCode()){
            dismissLoadingDialog();
            return;
        }
        // Both the caller's verifyCode argument and the stored this.verifyCode are sent; the
        // parameter shadows the field, which is why the field needs the explicit this.
        AccountApi.AccountCalls.setPassword(new ResponseSubscriber(this){

            @Override
            public void onResponseFailed(ResponseFailedException e) {
                // This override replaces ResponseSubscriber's onResponseFailed and shows the
                // server's message through the view.
                view.showErrorMessage(e.response.msg);
            }

            @Override
            public void onNext(Object o) {
                handleSuccess((Response<Object>)o);
            }

            public void handleSuccess(Response<Object> response) {
                view.onPasswordSet();
            }
        }, oldPayPsw, newPayPsw, verifyCode, this.verifyCode);
    }

    public void requestVerifyCode() {
        AccountApi.AccountCalls.requestPasswordCode(new ResponseSubscriber(this){
            @Override
            public void onNext(Object o) {
                handleCodeSent((Response<PayPswCodeInfo>)o);
            }

            public void handleCodeSent(Response<PayPswCodeInfo> response){
                // Storing the code here is what later lets submitPayPassword pass its
                // hasVerifyCode check.
                verifyCode = response.data.smsDownCacheCode;
                view.onCodeSent();
            }
        }, UserPrefs.getCell(context));
    }

    public boolean hasVerifyCode(){
        boolean has = true;
        if(StringUtil.isEmpty(verifyCode)){
            view.showErrorRes(R.string.verify_error_code);
            has = false;
        }
        return has;
    }

    /**
     * Resets the hint for whichever step is current without changing step.
     */
    public void showStepHint(){
        if(step == Step.STEP_ONE){
            view.resetStepOne();
        }else if(step == Step.STEP_TWO){
            view.resetStepTwo();
        }else if(step == Step.STEP_THREE){
            view.resetStepThree();
        }
    }

    /**
     * Has an effect only in STEP_ONE, so repeated calls cannot go past STEP_TWO; the move to
     * STEP_THREE happens only in verifyPassword.
     */
    public void nextStep(){
        if(step == Step.STEP_ONE){
            view.showStep(1);
            // 下一步输入确认密码
            step = Step.STEP_TWO;
        }
    }
}
