/*
 * Both upload methods build multipart parts from the image bytes and give a fresh ResultSubscriber
 * to AuthApi.AuthService. The subscriber turns every outcome into a view call: success posts an
 * EdiEvent and closes the page, and every failure shows result code 1863 or 1861.
 */
package com.megvii.livenesslib.presenter;

import android.content.Context;

import com.lanmevio.net.ResponseFailedException;
import com.megvii.livenesslib.R;
import com.megvii.livenesslib.api.AuthApi;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;
import com.solvino.market.appcommon.event.EdiEvent;
import com.solvino.market.appcommon.model.EdiInfoDO;

import org.greenrobot.eventbus.EventBus;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the liveness images and delta for the server's face check. On success the result is
 * posted as an EdiEvent and the page closes; a refusal shows the server's message.
 */
public class AuthenticationResultPresenter extends BasePresenter<AuthenticationResultContract.AuthenticationResultView>
        implements AuthenticationResultContract.Presenter {

    public AuthenticationResultPresenter(Context context, AuthenticationResultContract.AuthenticationResultView view) {
        super(context, view);
    }

    @Override
    public void validateFace(byte[] bestBytes, byte[] envBytes, String delta) {
        AuthApi.AuthService.validateFace(new ResultSubscriber(), imagePart("image_best", bestBytes),
                imagePart("image_env", envBytes), delta);
    }

    @Override
    public void faceQuota(byte[] bestBytes, byte[] envBytes, String delta) {
        AuthApi.AuthService.faceQuota(new ResultSubscriber(), imagePart("image_best", bestBytes),
                imagePart("image_env", envBytes), delta);
    }

    @Override
    public void retry() {
        // No server call is made; the view restarts detection itself.
        view.startLivenessAgain();
    }

    /**
     * A missing image gives no part, so the request goes without it.
     */
    private static MultipartBody.Part imagePart(String name, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Each part uses its name as the form field and as a .jpg file name, e.g. image_best.jpg,
        // and is typed image/jpeg.
        return MultipartBody.Part.createFormData(name, name + ".jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), bytes));
    }

    /**
     * A refusal whose stat is "1863" may not be retried; any other refusal or error may.
     */
    private class ResultSubscriber extends ResponseSubscriber<Response<EdiInfoDO>> {

        /**
         * Passes the outer presenter to the base subscriber.
         */
        ResultSubscriber() {
            super(AuthenticationResultPresenter.this);
        }

        @Override
        public void onNext(Response<EdiInfoDO> response) {
            // The base handler runs first, then the result data goes out on the default EventBus
            // before the view closes.
            super.onNext(response);
            EventBus.getDefault().post(new EdiEvent(EdiEvent.TYPE_INFO, response.data));
            view.onFaceAccepted();
        }

        @Override
        public void onResponseFailed(ResponseFailedException e) {
            super.onResponseFailed(e);
            // A null response, or any stat other than "1863", yields 1861; e.g. stat "1863" gives
            // code 1863 with the server's msg as the text.
            boolean noRetry = e.response != null && "1863".equals(e.response.stat);
            view.showResult(noRetry ? 1863 : 1861, e.getMessage());
        }

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            // With no network the view gets a fixed upload-failed message and the code that allows
            // a retry.
            view.showResult(1861, context.getString(R.string.liveness_upload_failed));
        }

        @Override
        public void onUnknownError() {
            super.onUnknownError();
            // Unknown errors get the same message and the same code that allows a retry.
            view.showResult(1861, context.getString(R.string.liveness_upload_failed));
        }
    }
}
