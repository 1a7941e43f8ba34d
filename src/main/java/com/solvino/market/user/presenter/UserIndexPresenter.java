package com.solvino.market.user.presenter;

import android.content.Context;

import com.solvino.market.appcommon.model.UserInfoIndexDO;
import com.solvino.market.thirdpartlib.data.api.WeixinApi;
import com.solvino.market.user.data.api.AccountApi;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserIndexPresenter extends BasePresenter<UserIndexContract.View2>
        implements UserIndexContract.Presenter {

    public UserIndexPresenter(Context context, UserIndexContract.View2 view) {
        super(context, view);
    }

    public void loadUserInfo() {
        AccountApi.AccountCalls.loadUserInfo(new ResponseSubscriber(this){

            @Override
            public void onNext(Object o) {
                handleUserInfo((Response<UserInfoIndexDO>)o);
            }

            public void handleUserInfo(Response<UserInfoIndexDO> response){
                // The base subscriber's onNext runs with the response before the view receives
                // response.data.
                super.onNext(response);
                view.showUserInfo(response.data);
            }
        });
    }

    private void uploadPart(MultipartBody.Part part) {
        AccountApi.AccountCalls.uploadFile(new ResponseSubscriber(this){
            @Override
            public void onNext(Object o) {
                handleUploadResult((Response<Object>)o);
            }

            public void handleUploadResult(Response<Object> response){
                super.onNext(response);
                // On this path the response message always goes to showError, and
                // showHeadUploadResult is not called.
                view.showError(response.msg);
            }
        }, part);
    }

    public void updateHeadImg(String url) {
        WeixinApi.WeixinRequest.loginWithWechat(new ResponseSubscriber(this){
            @Override
            public void onError(Throwable e) {
                view.showHeadUploadResult(false);
            }

            @Override
            public void onNext(Object o) {
                handleLoginResult((Response<Object>)o);
            }

            public void handleLoginResult(Response<Object> response) {
                // A response that arrives but is not successful shows its msg as a toast and also
                // reports failure.
                if (response.isSuccess()) {
                    view.showHeadUploadResult(true);
                } else {
                    UserIndexPresenter.this.showToast(response.msg);
                    view.showHeadUploadResult(false);
                }
            }

        }, "", "", url);
    }

    public void uploadHeadImgBytes(byte[] bytes) {
        MediaType MEDIA_TYPE_IMG = MediaType.parse("image/*");
        // The whole byte array is held in memory as the request body, whereas uploadHeadImgFile
        // builds its body from a File path.
        RequestBody body = RequestBody.create(MEDIA_TYPE_IMG, bytes);
        // The form field and file names are fixed, so every upload is labelled imageFile.jpg
        // whatever the actual image format.
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("imageFile", "imageFile.jpg", body);

        uploadPart(part);
    }

    public void uploadHeadImgFile(String file) {
        MediaType MEDIA_TYPE_IMG = MediaType.parse("image/*");
        RequestBody body = RequestBody.create(MEDIA_TYPE_IMG, new File(file));
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("imageFile", "imageFile.jpg", body);

        uploadPart(part);
    }
}
