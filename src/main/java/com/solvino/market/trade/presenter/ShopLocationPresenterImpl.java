/*
 * Places a shop marker on the view's map and keeps the camera framed on the shop and the user's
 * position. showShopOnMap parses the shop's latitude and longitude strings into shopLocation and
 * adds the marker. It then gives the map and a location-marker style to the MapManager singleton,
 * together with locationListener. Each location fix replaces userLocation and calls updateCamera,
 * which the view's locate button also calls. updateCamera moves to whichever point is known, or
 * zooms to fit both with 20dp padding.
 */
package com.solvino.market.trade.presenter;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.location.LocationListener;
import com.solvino.market.location.MapManager;
import com.solvino.market.location.map.LocationMarkerOptions;
import com.solvino.market.trade.R;
import com.platform.mvp.BasePresenter;

public class ShopLocationPresenterImpl extends BasePresenter<ShopLocationContract.ShopLocationView>
        implements ShopLocationContract.ShopLocationPresenter {

    /**
     * Null until showShopOnMap runs with shop info.
     */
    private LatLng shopLocation;//门店坐标

    /**
     * Null until the first location fix arrives.
     */
    private LatLng userLocation;//自己定位的坐标
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationReceived(Location location) {
            // Only the latest fix is kept; each new one replaces the last and re-frames the
            // camera.
            userLocation = new LatLng(location.getLatitude(), location.getLongitude());
            updateCamera();
        }
    };

    public ShopLocationPresenterImpl(Context context, ShopLocationContract.ShopLocationView view) {
        super(context, view);
    }

    private void addShopMarker() {
        if (shopLocation != null) {
            // An anchor of (0.5, 1) centres the marker horizontally and puts its bottom edge on
            // the shop's point.
            MarkerOptions marker = new MarkerOptions().position(shopLocation).anchor(0.5f, 1f)
                    .title(view.getShopInfo().name).snippet(view.getShopInfo().address);
            view.getMap().addMarker(marker);
        }
    }

    /**
     * Sets up the shop marker and the location layer. The view's map must already exist, because
     * it is fetched through getMap.
     */
    public void showShopOnMap() {
        if (view.getShopInfo() != null) {
            // Double.parseDouble turns "31.2" into 31.2; a non-numeric string throws
            // NumberFormatException and a null string throws NullPointerException.
            shopLocation = new LatLng(Double.parseDouble(view.getShopInfo().latitude), Double.parseDouble(view.getShopInfo().longitude));
            addShopMarker();
        }

        // The fill has the same RGB as the stroke, with alpha 0x3f added, so the fill is
        // translucent and the outline is opaque.
        LocationMarkerOptions options = new LocationMarkerOptions.Builder()
                .icon(R.drawable.location_origin)
                .fillColor(Color.parseColor("#3f0397fe"))
                .strokeColor(Color.parseColor("#0397fe"))
                .setAnimated(false).setMarkerVisible(false).build();

        // setListener is applied to the object that initMap returns, so fixes reach
        // locationListener only after the map has been set up.
        MapManager.getInstance().
                initMap(view.getMap(), options).setListener(locationListener);

    }

    /**
     * 只有一个坐标时移到该点，两个坐标都有时缩放到同时包含两点
     */
    public void updateCamera() {
        // When neither location is known, the camera is left where it is.
        if ((userLocation != null) || (view.getShopInfo() != null)) {
            if ((userLocation == null) && (view.getShopInfo() != null)) {
                // The test is on shop info, not on shopLocation, so this relies on showShopOnMap
                // having already filled shopLocation from that same info.
                MapManager.getInstance().moveCamera(shopLocation);
            } else if ((userLocation != null) && (view.getShopInfo() == null)) {
                MapManager.getInstance().moveCamera(userLocation);
            } else if ((userLocation != null) && (view.getShopInfo() != null)) {
                // The bounds span both points, so the zoom shows the shop and the user together.
                LatLngBounds bounds = LatLngBounds.builder().include(userLocation).include(shopLocation).build();
                // The 20dp padding is converted to pixels, so points at the edge of the bounds
                // stay off the screen border.
                MapManager.getInstance().zoomToBounds(bounds, DeviceUtils.dp2px(20.0F));
            }
        }
    }
}
