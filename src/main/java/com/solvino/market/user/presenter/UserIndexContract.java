/*
 * The user home view shows a UserInfoIndexDO, a true or false head image result, and error text;
 * the presenter interface declares nothing.
 */
package com.solvino.market.user.presenter;

import com.solvino.market.appcommon.model.UserInfoIndexDO;
import com.platform.mvp.BaseContract;

public class UserIndexContract {

    public interface View2 extends BaseContract.ActivityView {

        void showUserInfo(UserInfoIndexDO data);

        void showHeadUploadResult(boolean result);

        void showError(String msg);

    }

    public interface Presenter extends BaseContract.BaseView {

    }
}
