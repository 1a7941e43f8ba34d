/*
 * Groups the two sides of the map picker. LocationPresenter implements Presenter and calls back
 * into View2, which supplies the AMap and the getFromAction mode that picks between shops and
 * addresses.
 */
package com.solvino.market.location.map2;

import com.amap.api.maps2d.AMap;
import com.platform.mvp.BaseContract;
import com.solvino.market.location.data.data.LocationPiosAddressInfo;
import com.solvino.market.location.data.data.ShopLocationDO;

import java.util.List;

/**
 * 地图选点页的 MVP 约定
 */
public class MapContract {

    public interface Presenter extends BaseContract.BaseView {
        /**
         * 显示自己的位置，定位后列出周边
         */
        void drawLocationMarker();

        /**
         * 列出某点周边：选店时为门店，否则为地址
         */
        void dispatchSearch(double lng, double lat);

        void searchPoi(String keyword);

        void stopLocationUpdates();
    }

    public interface View2 extends BaseContract.ActivityView {
        AMap getMap();

        /**
         * "STORE" when a shop is picked, "DISPATCH" for a delivery address.
         */
        String getFromAction();

        void showShop(ShopLocationDO result);

        /**
         * LocationPresenter passes null here when a search fails and an empty list when nothing
         * was found.
         */
        void showPoiList(List<LocationPiosAddressInfo> list);
    }
}
