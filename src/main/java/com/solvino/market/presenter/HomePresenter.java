/*
 * Drives the home screen: loadTop fetches the top block, and loadLocation asks LocationManager for
 * a position and, once that succeeds, calls loadBottom with its coordinates. Location failures go
 * to the view as fatal errors with a numeric MsgTO. A successful bottom load first reports a
 * non-fatal error with a null message, then shows the data. The view field comes from
 * BasePresenter.
 */
package com.solvino.market.presenter;

import android.content.Context;

import com.solvino.market.data.api.HomeApi;
import com.solvino.market.data.model.HomeBottomDTO;
import com.solvino.market.data.model.HomeTopDTO;
import com.solvino.market.location.data.data.GlobalLocationDO;
import com.solvino.market.location.service.LocationManager;
import com.platform.data.MsgTO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenterContract {

    public HomePresenter(Context context, HomeContract.HomeView view) {
        super(context, view);
    }

    public void loadTop() {
        HomeApi.Request.getTop(new ResponseSubscriber<Response<HomeTopDTO>>(this, true) {
            @Override
            public void onNext(Response<HomeTopDTO> data) {
                super.onNext(data);
                // Skips the view update when the body has no data, so showTop never gets null.
                if (data.data != null) {
                    view.showTop(data.data);
                }
            }
        });
    }

    public void loadLocation() {
        LocationManager.getInstance().requestLocation("homeFragmet", new LocationManager.LocationCallback() {
            @Override
            public void onLocationUpdated(GlobalLocationDO location) {
                // The dialog is dismissed for every state, including states the chain below does
                // not match, which leave the view unchanged.
                dismissProgressDialog();
                if (location.getState() == GlobalLocationDO.State.STATE_LOCATION_ERROR) {
                    view.showError(true, new MsgTO(-11));

                } else if (location.getState() == GlobalLocationDO.State.STATE_UNOPNE) {
                    view.showError(true, new MsgTO(-12));
                } else if (location.getState() == GlobalLocationDO.State.STATE_NOT_PERMISSION) {
                    view.showError(true, new MsgTO(-13));
                } else if (location.getState() == GlobalLocationDO.State.STATE_SUCCESS) {
                    // Loading is shown again for the bottom request that follows.
                    showDefaultLoading();
                    loadBottom(location.getLng(), location.getLat());
                }
            }
        }, this, false);
    }

    /**
     * Starts a fresh locating run behind the progress dialog; a retry after a location error or a
     * missing permission calls this before loadLocation.
     */
    public void resetLocation() {
        LocationManager.getInstance().startLocationFor(this);
    }

    public void loadBottom(String lng, String lat) {
        HomeApi.Request.getBottom(new ResponseSubscriber<Response<HomeBottomDTO>>(this) {
            @Override
            public void onNext(Response<HomeBottomDTO> data) {
                super.onNext(data);
                // data.data goes to showBottom without the null check that loadTop makes.
                view.showError(false, null);
                view.showBottom(data.data);
            }
        }, lng, lat);
    }
}
