/*
 * Declares loadInviteInit on the presenter and showInviteInit on the view, the two ends of the
 * invite page's single load.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.InviteInitDataDO;
import com.platform.mvp.BaseContract;

/**
 * @description 邀请有礼
 */
public class InviteInitContract {

    public interface Presenter extends BaseContract.BaseView {

        void loadInviteInit();
    }

    public interface View2 extends BaseContract.ActivityView {

        void showInviteInit(InviteInitDataDO inviteInitData);
    }
}
