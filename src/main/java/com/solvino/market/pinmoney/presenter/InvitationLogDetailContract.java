/*
 * Declares the view that receives invitation log records one page at a time, along with whether to
 * replace the list; the presenter side is empty.
 */
package com.solvino.market.pinmoney.presenter;

import com.solvino.market.pinmoney.data.model.InvitationLogDO;
import com.platform.mvp.BaseContract;

/**
 * @description 邀请记录
 */
public class InvitationLogDetailContract {

    public interface Presenter extends BaseContract.BaseView {

    }

    /**
     * needClear is true for the first page, so the list replaces its rows instead of appending.
     */
    public interface View2 extends BaseContract.ActivityView {

        void showInvitationLogDetail(InvitationLogDO invitationLog, boolean needClear);
    }
}
