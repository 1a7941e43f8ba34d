/*
 * Declares the view that receives invitation reward records one page at a time together with the
 * clear flag; the presenter contract is empty.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.InvitationRewardsDO;
import com.platform.mvp.BaseContract;

/**
 * @description 邀请奖励记录
 */
public class InvitationRewardContract {

    public interface Presenter extends BaseContract.BaseView {

    }

    /**
     * needClear is true for the first page.
     */
    public interface View2 extends BaseContract.ActivityView {

        void showInvitationRewards(InvitationRewardsDO rewards, boolean needClear);
    }
}
