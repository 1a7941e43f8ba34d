/*
 * Implements the invite page's single load: it requests the invite init data and hands the reply's
 * data to the view after super.onNext.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.InviteApi;
import com.solvino.market.pinmoney.data.model.InviteInitDataDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

/**
 * @description 邀请有礼
 */
public class InviteInitPresenter extends BasePresenter<InviteInitContract.View2> implements InviteInitContract.Presenter {

    public InviteInitPresenter(Context context, InviteInitContract.View2 view) {
        super(context, view);
    }

    @Override
    public void loadInviteInit() {
        // Takes no parameters; each call sends a fresh request, and every reply reaches the view.
        InviteApi.InviteRequests.requestInit(new ResponseSubscriber<Response<InviteInitDataDO>>(this) {
            @Override
            public void onNext(Response<InviteInitDataDO> response) {
                super.onNext(response);
                view.showInviteInit(response.data);
            }
        });
    }
}
