/*
 * Defines what the home presenter calls on its view: showTop and showBottom receive the two home
 * payloads, and showError reports a fatal or non-fatal state with a message.
 */
package com.solvino.market.presenter;

import com.solvino.market.data.model.HomeBottomDTO;
import com.solvino.market.data.model.HomeTopDTO;
import com.platform.data.MsgTO;
import com.platform.mvp.BaseContract;

public class HomeContract {

    public interface HomeView extends BaseContract.ActivityView {
        void showBottom(HomeBottomDTO data);

        void showTop(HomeTopDTO data);

        void showError(boolean isFatal, MsgTO msg);
    }

    public interface HomePresenterContract extends BaseContract.BaseView {
    }
}
