/*
 * Loads the user's initial data for the form, then sends the entered identity details to open the
 * card. On success it records the opened state in UserPrefs, posts the returned EdiInfoDO as an
 * EdiEvent and tells the view.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.appcommon.event.EdiEvent;
import com.solvino.market.appcommon.model.EdiInfoDO;
import com.solvino.market.pinmoney.data.api.UserInitApi;
import com.solvino.market.pinmoney.data.model.UserInitInfo;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 开通额度：先取用户的手机号与推荐人，再凭实名信息开卡
 */
public class EditInfoPresenter extends BasePresenter<EditInfoContract.View2> implements EditInfoContract.Presenter {

    public EditInfoPresenter(Context context, EditInfoContract.View2 view) {
        super(context, view);
    }

    public void loadUserInit() {
        UserInitApi.UserInitRequests.requestUserInit(new ResponseSubscriber<Response<UserInitInfo>>(this) {
            @Override
            public void onNext(Response<UserInitInfo> response) {
                super.onNext(response);
                view.showUserInit(response.data);
            }
        });
    }

    /**
     * 开卡：成功后记下已开通，并把额度交给额度页（EdiEvent.TYPE_INFO）
     */
    public void openCard(String realName, String idCardNo, String phone, String recomm) {
        // The loading dialog shown here is closed in onNext once the card is opened.
        showDefaultLoading();
        UserInitApi.UserInitRequests.requestOpenCard(new ResponseSubscriber<Response<EdiInfoDO>>(this) {
            @Override
            public void onNext(Response<EdiInfoDO> response) {
                super.onNext(response);
                dismissLoadingDialog();
                // The opened flag is stored before the event is posted and before the view is
                // told.
                UserPrefs.setOpenLingpay(context, true);
                // Subscribers get the returned quota data through the event bus rather than
                // through this view.
                EventBus.getDefault().post(new EdiEvent(EdiEvent.TYPE_INFO, response.data));
                view.showOpenSuccess();
            }
        }, realName, idCardNo, phone, recomm);
    }
}
