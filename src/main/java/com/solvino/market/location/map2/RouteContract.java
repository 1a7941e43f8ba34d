/*
 * Declares the two sides of the route page. The presenter side covers markers, walk and drive
 * routing, recentering and handing off to outside map apps. The view side supplies the
 * destination, place name, time labels and map view that the presenter reads.
 */
package com.solvino.market.location.map2;

import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.platform.mvp.BaseContract;

/**
 * 路线页的 MVP 约定
 */
public class RouteContract {

    public interface Presenter extends BaseContract.BaseView {
        /**
         * 标出目的地，定位后规划路线
         */
        void addMarkers();

        void routeWalk();

        void routeDrive();

        /**
         * 回到自己位置
         */
        void moveToMyLocation();

        void openAmap();

        void openBaiduMap();
    }

    public interface View2 extends BaseContract.ActivityView {
        /**
         * The place the route leads to.
         */
        LatLng getDestination();

        String getPlaceName();

        TextView getWalkTimeView();

        TextView getDriveTimeView();

        MapView getMapView();
    }
}
