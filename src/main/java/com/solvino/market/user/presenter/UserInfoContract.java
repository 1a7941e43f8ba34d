/*
 * Contract that pairs the user info presenter with a view that displays the loaded user info
 * record.
 */
package com.solvino.market.user.presenter;

import com.solvino.market.appcommon.model.UserInfoIndexDO;
import com.platform.mvp.BaseContract;

public class UserInfoContract {

    public interface Presenter extends BaseContract.BaseView {

    }

    public interface View2 extends BaseContract.ActivityView {
        void showUserInfo(UserInfoIndexDO userInfoDO);
    }

}
