/*
 * Loads the user's info on each call and keeps the last record received. The view is refreshed
 * only when a response brings a different object, and is told there is nothing to show only when a
 * request fails before any record has loaded.
 */
package com.solvino.market.user.presenter;

import android.content.Context;

import com.solvino.market.appcommon.model.UserInfoIndexDO;
import com.solvino.market.user.data.api.UserInfoApi;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View2> implements UserInfoContract.Presenter {

    /**
     * Null until the first response with data; it becomes null again if a later response carries
     * null data.
     */
    private UserInfoIndexDO userInfo;

    public UserInfoPresenter(Context context, UserInfoContract.View2 view) {
        super(context, view);
    }

    public void loadUserInfo() {
        UserInfoApi.UserInfoCalls.loadUserInfo(new ResponseSubscriber(UserInfoPresenter.this) {
            public void onResponse(Response<UserInfoIndexDO> response) {
                super.onNext(response);
                // This compares references: a new object with identical content still triggers
                // showUserInfo, while null data on the first load is skipped because both sides
                // are null.
                if (response.data!=userInfo){
                    userInfo=response.data;
                    view.showUserInfo(response.data);
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Info already loaded stays on screen after a failed refresh.
                if (userInfo==null){
                    view.showUserInfo(null);
                }
            }

            @Override
            public void onNext(Object o) {
                onResponse((Response) o);
            }
        });
    }
}
