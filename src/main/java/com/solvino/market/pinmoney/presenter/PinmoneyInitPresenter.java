/*
 * Drives the pinmoney start screen. It loads credit info for the view, shows the message of the
 * requestTranBalance response as a toast, and loads the raise mission list. It also runs face
 * authentication in two steps: requestFaceAuth validates with the server, then checkFaceAuth
 * requests a liveness license. A granted license is cached in faceAuthPassed, so later checks skip
 * the license request.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanmevio.net.ResponseFailedException;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.api.AuthApi;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.api.CreditApi;
import com.solvino.market.pinmoney.data.api.FaceValidationApi;
import com.solvino.market.pinmoney.data.model.PinmoneyInitData;
import com.solvino.market.pinmoney.data.model.RaiseMissionDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.ArrayList;

public class PinmoneyInitPresenter extends BasePresenter<PinmoneyInitContract.View2> implements PinmoneyInitContract.Presenter {
    /**
     * Set true by a granted license and false only by a license error, and kept for the
     * presenter's lifetime.
     */
    private boolean faceAuthPassed = false;

    public PinmoneyInitPresenter(Context context, PinmoneyInitContract.View2 view) {
        super(context, view);
    }

    public void loadInitData() {
        CreditApi.CreditRequests.requestCreditInfo(new ResponseSubscriber<Response<PinmoneyInitData>>(this) {
            @Override
            public void onNext(Response<PinmoneyInitData> data) {
                super.onNext(data);
                view.showInitData(data.data);
            }
        });
    }

    /**
     * Only the response's msg text reaches the user, as a toast through the base showToast. The
     * data payload is not read.
     */
    public void loadMessage(){
        CreditApi.CreditRequests.requestTranBalance(new ResponseSubscriber<Response<Object>>(this) {
            @Override
            public void onNext(Response<Object> data) {
                super.onNext(data);
                showToast(data.msg);
            }
        });
    }

    public void loadRaiseMissions() {
        // With no stored user id, the view gets null at once and no request is sent, so
        // showRaiseMissions must cope with null.
        if (TextUtils.isEmpty(UserPrefs.getUserId())){
            view.showRaiseMissions(null);
        } else {
            CreditApi.CreditRequests.requestTaskList(new ResponseSubscriber<Response<ArrayList<RaiseMissionDO>>>(this) {
                @Override
                public void onNext(Response<ArrayList<RaiseMissionDO>> data) {
                    super.onNext(data);
                    view.showRaiseMissions(data.data);
                }
            });
        }
    }

    /**
     * If a license was granted before, the view is told at once. Otherwise the license request
     * runs, and only its onNext calls showFaceAuth.
     */
    public void checkFaceAuth() {
        if (faceAuthPassed){
            view.showFaceAuth();
        } else {
            AuthApi.AuthService.requestLicense(new rx.Subscriber<LivenessLicenseManager>() {
                @Override
                public void onCompleted() {
                    // This subscriber dismisses the loading dialog only on completion.
                    dismissLoadingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    // An error clears the flag and shows the failure toast, and the view gets no
                    // callback.
                    faceAuthPassed = false;
                    ToastUtil.show(context, R.string.ls_pinmoney_facepp_auth_fail_hit);
                }

                @Override
                public void onNext(LivenessLicenseManager o) {
                    faceAuthPassed = true;
                    view.showFaceAuth();
                }
            }, context);
        }
    }

    /**
     * The loading dialog is shown before the validation request. onResponseFailed dismisses it on
     * a server-reported failure, and checkFaceAuth's license subscriber dismisses it on
     * completion.
     */
    public void requestFaceAuth(){
        showDefaultLoading();
        FaceValidationApi.FaceValidationRequests.requestFaceValidation(new ResponseSubscriber<Object>(this){
            @Override
            public void onResponseFailed(ResponseFailedException e) {
                dismissLoadingDialog();
                view.showMessage(e.response.msg);
            }

            @Override
            public void onNext(Object o) {
                // The base onNext runs first, then a successful validation leads straight into
                // checkFaceAuth.
                super.onNext(o);
                checkFaceAuth();
            }
        });
    }

}
