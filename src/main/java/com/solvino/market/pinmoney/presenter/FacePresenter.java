/*
 * Runs face authentication in two steps. prepareFaceAuth shows a loading dialog and sends a
 * validation request. On success it calls startFaceAuth, which requests a liveness license. A
 * granted license sets faceAuthPassed, after which startFaceAuth reports success at once without
 * another license request. The flag lasts as long as the presenter and is reset only when a
 * license request errors.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.lanmevio.net.ResponseFailedException;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.api.AuthApi;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.api.FaceValidationApi;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class FacePresenter extends BasePresenter<FaceContract.View2> implements FaceContract.Presenter {
    private boolean faceAuthPassed = false;

    public FacePresenter(Context context, FaceContract.View2 view) {
        super(context, view);
    }

    /**
     * 人脸识别预认证
     */
    public void prepareFaceAuth(){
        showDefaultLoading();
        FaceValidationApi.FaceValidationRequests.requestFaceValidation(new ResponseSubscriber<Object>(this){
            @Override
            public void onResponseFailed(ResponseFailedException e) {
                // A server-reported failure dismisses the loading dialog here and shows the
                // server's message. The license step is then not started.
                dismissLoadingDialog();
                view.showErrorMessage(e.response.msg);
            }

            @Override
            public void onNext(Object o) {
                // The base onNext runs first. Only a successful validation response leads on to
                // the license step.
                super.onNext(o);
                FacePresenter.this.startFaceAuth();
            }
        });
    }

    /**
     * 发起人脸识别
     */
    public void startFaceAuth(){
        if (faceAuthPassed){
            view.showFaceAuthSuccess();
        } else {
            AuthApi.AuthService.requestLicense(new rx.Subscriber<LivenessLicenseManager>() {
                @Override
                public void onCompleted() {
                    dismissLoadingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    // A license error clears the flag and shows the failure toast resource. The
                    // view gets no callback.
                    faceAuthPassed = false;
                    ToastUtil.show(context, R.string.ls_pinmoney_facepp_auth_fail_hit);
                }

                @Override
                public void onNext(LivenessLicenseManager o) {
                    faceAuthPassed = true;
                    view.showFaceAuthSuccess();
                }
            }, context);
        }
    }
}
