/*
 * Requests one page of reward records and passes it to the view together with whether it is the
 * first page.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;

import com.solvino.market.pinmoney.data.api.InvitationApi;
import com.solvino.market.pinmoney.data.model.InvitationRewardsDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

/**
 * @description 邀请奖励记录，按页加载
 */
public class InvitationRewardPresenter
        extends BasePresenter<InvitationRewardContract.View2>
        implements InvitationRewardContract.Presenter {

    public InvitationRewardPresenter(Context context, InvitationRewardContract.View2 view) {
        super(context, view);
    }

    /**
     * The flag is page == 1, so loading page 1 replaces the list and page 3 adds to it; a page of
     * 0 would also append.
     */
    public void loadRewardLog(final int page) {
        InvitationApi.InvitationRequests.requestRewardLog(new ResponseSubscriber<Response<InvitationRewardsDO>>(this) {
            @Override
            public void onNext(Response<InvitationRewardsDO> response) {
                super.onNext(response);
                view.showInvitationRewards(response.data, page == 1);
            }
        }, page);
    }
}
