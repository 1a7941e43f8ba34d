/*
 * Pairs the MVP interfaces for mall tabs: the view shows the tab list, or shows or hides an error
 * that carries a message object.
 */
package com.solvino.lingsirmarket.presenter;

import com.solvino.lingsirmarket.data.model.MallTabDO;
import com.platform.data.MsgTO;
import com.platform.mvp.BaseContract;

import java.util.List;

public class MallTabContract {

    public interface View2 extends BaseContract.ActivityView {

        void showMallTabs(List<MallTabDO> tags);

        void showError(boolean showError, MsgTO msg);
    }

    public interface Presenter extends BaseContract.BaseView {

    }
}
