/*
 * Handles the shop search screen. searchShop records the keyword in SearchHistoryStore and then
 * queries with the last known location; loadSearchHistory shows the stored keywords.
 */
package com.shop.solvino.lingsirlife.mvp;

import android.content.Context;
import android.util.Log;

import com.lanmevio.util.ClientInfo;
import com.solvino.market.location.data.data.GlobalLocationDO;
import com.solvino.market.location.service.LocationManager;
import com.platform.data.Response;
import com.platform.helper.SearchHistoryStore;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;
import com.shop.solvino.lingsirlife.data.api.SearchApi;
import com.shop.lingsir.lingsirlife.data.model.SearchShopDO;

import java.util.List;

public class SearchPresenter  extends BasePresenter<SearchContract.View2>
        implements SearchContract.Presenter {

    public SearchPresenter(Context context, SearchContract.View2 view) {
        super(context, view);
    }

    public void searchShop(String keyWroad, int pageNum) {
        // Coordinates stay empty strings when LocationManager returns no location, just as
        // ShopDetailApi handles it.
        String lat = "";
        String lng = "";
        GlobalLocationDO gldo = LocationManager.getInstance().getLocation();
        if (gldo != null) {
            lat = gldo.getLat();
            lng = gldo.getLng();
        }
        // The keyword is saved before the request is made, so it enters the history even if the
        // search fails.
        SearchHistoryStore.getInstance().addHistory(context,keyWroad);
        // Exceptions thrown while building and subscribing the request are printed and dropped,
        // which leaves the view without a result.
        try{
            Log.d(TAG, "searchShop: lat:"+ ClientInfo.appVersion + " lng:" + ClientInfo.channelId);
            SearchApi.SearchRequest.requestSearch(new ResponseSubscriber<Response<SearchShopDO>>(this) {
                @Override
                public void onNext(Response<SearchShopDO> response) {
                    super.onNext(response);
                    view.showSearchResult(response.data);
                }
            } , keyWroad, lat, lng, pageNum);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadSearchHistory() {
        List<String> list = SearchHistoryStore.getInstance().getHistoryList(context);
        // A null or empty history leaves the view untouched, so showHistory is only called when
        // there is something to show.
        if (list != null && list.size() != 0) {
            view.showHistory(list);
        }
    }

}
