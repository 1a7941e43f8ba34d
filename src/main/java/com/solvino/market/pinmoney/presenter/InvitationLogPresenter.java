/*
 * Requests one page of the invitation log and hands it to the view, flagging the first page so
 * that earlier rows are dropped.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.InvitationApi;
import com.solvino.market.pinmoney.data.model.InvitationLogDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

/**
 * @description 全部邀请记录；InvitationLogPresenter2 只取邀请成功的记录
 */
public class InvitationLogPresenter
        extends BasePresenter<InvitationLogDetailContract.View2>
        implements InvitationLogDetailContract.Presenter {

    public InvitationLogPresenter(Context context, InvitationLogDetailContract.View2 view) {
        super(context, view);
    }

    /**
     * page is final so the callback can compare it; pages count from 1, so page 1 clears the list
     * and page 2 appends to it.
     */
    public void loadInvitationLog(final int page) {
        InvitationApi.InvitationRequests.requestInvitationLog(new ResponseSubscriber<Response<InvitationLogDO>>(this) {
            @Override
            public void onNext(Response<InvitationLogDO> response) {
                super.onNext(response);
                view.showInvitationLogDetail(response.data, page == 1);
            }
        }, page);
    }
}
