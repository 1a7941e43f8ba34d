/*
 * Gets the mall's header tabs, either directly or after a location request succeeds. loadTabs
 * fetches the index with both arguments empty, keeps the head-tab list, calls initType on each tab
 * and shows them. selectTab later marks entries of that same list. locateAndLoadTabs asks
 * LocationManager for a location, turns each failure state into a view error, and loads the tabs
 * only on success.
 */
package com.solvino.lingsirmarket.presenter;

import android.content.Context;

import com.solvino.lingsirmarket.data.api.MallApi;
import com.solvino.lingsirmarket.data.model.MallDTO;
import com.solvino.lingsirmarket.data.model.MallTabDO;
import com.solvino.market.location.data.data.GlobalLocationDO;
import com.solvino.market.location.service.LocationManager;
import com.platform.data.MsgTO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.ArrayList;

public class MallTabPresenter extends BasePresenter<MallTabContract.View2> implements MallTabContract.Presenter {

    /**
     * Tabs from the last loadTabs response. The field is null until a response arrives, and until
     * then selectTab does nothing.
     */
    private ArrayList<MallTabDO> mallTabs;

    public MallTabPresenter(Context context, MallTabContract.View2 view) {
        super(context, view);
    }

    public void loadTabs() {
        MallApi.MallApiHelper.getMallIndex(new ResponseSubscriber(this, true) {
            public void handleResponse(Response<MallDTO> mallDTOResponse) {
                super.onNext(mallDTOResponse);
                mallTabs = mallDTOResponse.data.Mall_Head_Tab;
                // The response must contain the tab list. Each tab prepares its own type before
                // the view sees it.
                for (MallTabDO mtdo : mallTabs) {
                    mtdo.initType();
                }
                view.showMallTabs(mallTabs);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        }, "", "");
    }

    public void selectTab(int position, boolean selected) {
        // Out-of-range positions, negatives included, are ignored; this also covers calls made
        // before the tabs have loaded.
        if (mallTabs == null || mallTabs.size() <= position || position < 0) {
            return;
        } else {
            mallTabs.get(position).selected = selected;
        }
    }

    public void locateAndLoadTabs() {
        dismissLoadingDialog();
        LocationManager.getInstance().requestLocation("mallFragment", new LocationManager.LocationCallback() {
            @Override
            public void onLocationUpdated(GlobalLocationDO globalLocationDO) {
                dismissProgressDialog();
                // Each failure state maps to its own MsgTO code for the error view, and any state
                // not checked here changes nothing. On success the error is hidden before the tabs
                // load.
                if (globalLocationDO.getState() == GlobalLocationDO.State.STATE_LOCATION_ERROR) {//定位错误
                    view.showError(true, new MsgTO(-11));
                } else if (globalLocationDO.getState() == GlobalLocationDO.State.STATE_UNOPNE) {//不在城市

                    view.showError(true, new MsgTO(-12));
                } else if (globalLocationDO.getState() == GlobalLocationDO.State.STATE_NOT_PERMISSION) {//权限问题
                    view.showError(true, new MsgTO(-13));
                } else if (globalLocationDO.getState() == GlobalLocationDO.State.STATE_SUCCESS) {
                    showDefaultLoading();
                    view.showError(false, null);
                    loadTabs();
                }
            }
        }, this, true);
    }
}
