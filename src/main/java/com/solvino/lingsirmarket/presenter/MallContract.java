/*
 * Pairs the mall MVP interfaces: the view renders one mall DTO, and the presenter interface adds
 * nothing to its base.
 */
package com.solvino.lingsirmarket.presenter;

import com.solvino.lingsirmarket.data.model.MallDTO;
import com.platform.mvp.BaseContract;

public class MallContract {

    public interface View2 extends BaseContract.ActivityView {
        void showMall(MallDTO mall);
    }

    public interface Presenter extends BaseContract.BaseView {
    }
}
