/*
 * Loads the life home screen in three steps. It checks the network, asks LocationManager for a
 * location under the tag "lifeFragment", and only on a successful fix requests either the initial
 * page or a filtered shop query with those coordinates. A missing network, or any of the three
 * failed location states, ends in view.onHttpFailed with the caller's initial flag.
 */
package com.shop.solvino.lingsirlife.mvp;

import android.app.Activity;
import android.content.Context;

import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.location.data.data.GlobalLocationDO;
import com.solvino.market.location.service.LocationManager;
import com.platform.data.MsgTO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;
import com.shop.solvino.lingsirlife.data.api.LifeApi;
import com.shop.lingsir.lingsirlife.data.model.LifeInitDO;
import com.shop.lingsir.lingsirlife.data.model.SearchShopDO;

public class LifeHomePresenter extends BasePresenter<LifeHomeContract.View2> implements LifeHomeContract.Presenter{


    public LifeHomePresenter(Context context, LifeHomeContract.View2 view) {
        super(context, view);
    }

    /**
     * initial selects the path: true loads the full home page through loadLifeInit, false runs
     * searchShops with classId and orderType.
     */
    public void loadLocationShops(final int pageNum, final String classId, final String orderType, final boolean initial){
        // context is cast to Activity here, so the presenter must be built with an Activity
        // context or this line throws ClassCastException.
        if(!DeviceUtils.getNetWork((Activity) context))
        {
            view.onHttpFailed(initial, "");
            dismissLoadingDialog();
        }else{

            dismissLoadingDialog();

            LocationManager.getInstance().requestLocation("lifeFragment", new LocationManager.LocationCallback() {
                @Override
                public void onLocationUpdated(GlobalLocationDO locationDO) {
                    dismissProgressDialog();
                    // Each failure state gets its own MsgTO code. Only STATE_UNOPNE still shows
                    // the address from the location object; the other two clear it.
                    if(locationDO.getState() == GlobalLocationDO.State.STATE_LOCATION_ERROR){
                        view.showStatus(true, new MsgTO(-11));
                        view.showAddress("");
                        view.onHttpFailed(initial, "");
                    }else if(locationDO.getState() == GlobalLocationDO.State.STATE_UNOPNE){
                        view.showStatus(true, new MsgTO(-12));
                        view.showAddress(locationDO.getAddress());
                        view.onHttpFailed(initial, "");
                    }else if(locationDO.getState() == GlobalLocationDO.State.STATE_NOT_PERMISSION){
                        view.showStatus(true, new MsgTO(-13));
                        view.showAddress("");
                        view.onHttpFailed(initial, "");
                    }else if(locationDO.getState() == GlobalLocationDO.State.STATE_SUCCESS){

                        showDefaultLoading();

                        view.showStatus(false, null);
                        view.showAddress(locationDO.getAddress());
                        if(initial){
                            // The int page becomes a string, for example 2 becomes "2", because
                            // the request helpers take string page numbers.
                            loadLifeInit(locationDO.getLat(), locationDO.getLng(), pageNum+"");
                        }else{
                            searchShops(locationDO.getLat(), locationDO.getLng(), pageNum+"", classId, orderType);
                        }
                    }
                }
            }, this, true);
        }
    }

    public void loadLifeInit(String lat, String lng, final String pageNum){
        LifeApi.LifeRequest.requestLifeInit(new ResponseSubscriber<Response<LifeInitDO>>(this,true){
            @Override
            public void onNext(Response<LifeInitDO> response) {
                super.onNext(response);
                // The class section's init runs only when both data and App_Shop_Class exist, and
                // it runs before the view sees the data.
                if(response.data != null && response.data.App_Shop_Class != null){
                    response.data.App_Shop_Class.init();
                }
                // A null body reports a failure with the page's refresh flag instead of rendering
                // anything.
                if(response.data == null){
                    view.onHttpFailed(isFirstPage(pageNum), "");
                    return;
                }
                // hasNextPage is read from the nested App_Shop_List, not from the top level of the
                // response.
                view.showLifeInit(response.data, response.data.App_Shop_List.hasNextPage, isFirstPage(pageNum));
            }
        }, lat, lng, pageNum);
    }

    public void searchShops(String lat, String lng, final String pageNum,final String classId, String orderType){
        LifeApi.LifeRequest.requestShopQuery(new ResponseSubscriber<Response<SearchShopDO>>(this){
            @Override
            public void onNext(Response<SearchShopDO> response) {
                super.onNext(response);
                view.showShops(response.data.items, response.data.hasNextPage, isFirstPage(pageNum));
            }
        }, lat, lng, pageNum, classId, orderType);
    }
}
