/*
 * Declares the presenter and view sides of the result page. The presenter uploads a detection or
 * restarts liveness; the view shows a coded result or closes.
 */
package com.megvii.livenesslib.presenter;

import com.platform.mvp.BaseContract;

/**
 * 认证结果页的 MVP 约定。Result codes: 1861 failed and may be retried, 1862 the liveness actions
 * failed on the device, 1863 failed and may not be retried.
 */
public class AuthenticationResultContract {

    public interface Presenter extends BaseContract.BaseView {
        /**
         * validateFace and faceQuota take the same images and delta but go to different server
         * calls.
         */
        void validateFace(byte[] bestBytes, byte[] envBytes, String delta);

        void faceQuota(byte[] bestBytes, byte[] envBytes, String delta);

        void retry();
    }

    public interface AuthenticationResultView extends BaseContract.ActivityView {
        void showResult(int resultCode, String result);

        /**
         * The server accepted the face: the page closes.
         */
        void onFaceAccepted();

        void startLivenessAgain();

        void hideLoadingAndShowCancel();
    }
}
