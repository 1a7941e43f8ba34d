package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.InvitationApi;
import com.solvino.market.pinmoney.data.model.InvitationLogDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

/**
 * Loads one page of the successful-invitation log and passes it to the view.
 */
public class InvitationLogPresenter2
        extends BasePresenter<InvitationLogDetailContract.View2>
        implements InvitationLogDetailContract.Presenter {

    public InvitationLogPresenter2(Context context, InvitationLogDetailContract.View2 view) {
        super(context, view);
    }

    /**
     * page is final so the subscriber can read it; the view gets page == 1 as a flag, true only
     * for the first page, e.g. page 2 passes false.
     */
    public void loadInvitationLog(final int page) {
        InvitationApi.InvitationRequests.requestSuccessLog(new ResponseSubscriber<Response<InvitationLogDO>>(this) {
            @Override
            public void onNext(Response<InvitationLogDO> inviteResponse) {
                // The base handling runs before the view is updated.
                super.onNext(inviteResponse);
                view.showInvitationLogDetail(inviteResponse.data, page == 1);
            }

        }, page);
    }

}
