/*
 * Drives the map picker for a MapContract.View2. drawLocationMarker sets up the map through
 * MapManager with a location listener, and each fix calls dispatchSearch. Depending on the view's
 * getFromAction, dispatchSearch asks either the shop service or AMap reverse geocoding. searchPoi
 * runs a keyword search. Both AMap paths convert PoiItems with toAddressList and pass the list to
 * showPoiList, which gets null on failure. The listening flag pairs drawLocationMarker with
 * stopLocationUpdates, so the teardown runs once per setup.
 */
package com.solvino.market.location.map2;

import android.content.Context;
import android.location.Location;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;
import com.solvino.market.location.LocationListener;
import com.solvino.market.location.MapManager;
import com.solvino.market.location.R;
import com.solvino.market.location.data.api.ShopLocationService;
import com.solvino.market.location.data.data.LocationPiosAddressInfo;
import com.solvino.market.location.data.data.ShopLocationDO;
import com.solvino.market.location.map.LocationMarkerOptions;
import com.solvino.market.location.search.MapSearchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点：the map follows the user's location; the places around a point come from the shop
 * list ("STORE") or from AMap's reverse geocoding, and a keyword from AMap's POI search.
 */
public class LocationPresenter extends BasePresenter<MapContract.View2> implements MapContract.Presenter {

    /**
     * 逆地理编码的搜索半径（米）
     */
    private static final int AROUND_RADIUS = 200;
    /**
     * The map has this presenter's location listener.
     */
    private boolean listening = false;

    public LocationPresenter(Context context, MapContract.View2 view) {
        super(context, view);
    }

    @Override
    public void drawLocationMarker() {
        // Only the icon is set, so the marker keeps the animated default and the map moves to the
        // location itself.
        LocationMarkerOptions options = new LocationMarkerOptions.Builder()
                .icon(R.drawable.location_origin)
                .build();
        // The flag is set before the map is initialised, so stopLocationUpdates will tear it down.
        listening = true;
        MapManager.getInstance().initMap(view.getMap(), options).setListener(new LocationListener() {
            @Override
            public void onLocationReceived(Location location) {
                // Every location delivered to the listener starts a new search. The order is
                // longitude first, to match dispatchSearch's parameters.
                dispatchSearch(location.getLongitude(), location.getLatitude());
            }
        });
    }

    @Override
    public void dispatchSearch(double lng, double lat) {
        // The constant comes first, so a null action is safe. Any value other than "STORE", null
        // included, takes the geocoding branch.
        if ("STORE".equals(view.getFromAction())) {
            // The shop query takes the coordinates as strings, longitude before latitude.
            ShopLocationService.ShopLocationApi.queryRoundShop(new ResponseSubscriber<Response<ShopLocationDO>>(this) {
                @Override
                public void onNext(Response<ShopLocationDO> response) {
                    super.onNext(response);
                    // The view is updated only when the response carries items. Otherwise it keeps
                    // its previous content.
                    if (response.data != null && response.data.items != null) {
                        view.showShop(response.data);
                    }
                }
            }, String.valueOf(lng), String.valueOf(lat));
        } else {
            // LatLonPoint takes latitude first, the reverse of this method's parameters. Places
            // are searched within AROUND_RADIUS, 200 m.
            MapSearchHelper.reverseGeocode(context, new LatLonPoint(lat, lng), AROUND_RADIUS, new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int code) {
                    // The loading dialog is dismissed whatever the outcome, before the list is
                    // shown.
                    dismissLoadingDialog();
                    List<LocationPiosAddressInfo> list = null;
                    // A failed search leaves list null, while a success without places gives an
                    // empty list. The view must handle both.
                    if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress address = result.getRegeocodeAddress();
                        list = toAddressList(address.getPois());
                        // Nearby places often carry no city; it is the one of the point searched.
                        for (LocationPiosAddressInfo info : list) {
                            info.province = address.getProvince();
                            info.cityName = address.getCity();
                            info.cityCode = address.getCityCode();
                        }
                    }
                    view.showPoiList(list);
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int code) {
                }
            });
        }
    }

    @Override
    public void searchPoi(String keyword) {
        // Only the first page of results is requested.
        MapSearchHelper.searchPoi(context, keyword, 1, new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                dismissLoadingDialog();
                List<LocationPiosAddressInfo> list = null;
                if (code == AMapException.CODE_AMAP_SUCCESS && result != null) {
                    list = toAddressList(result.getPois());
                }
                view.showPoiList(list);
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {
            }
        });
    }

    private static List<LocationPiosAddressInfo> toAddressList(List<PoiItem> pois) {
        List<LocationPiosAddressInfo> list = new ArrayList<>();
        // A null result list becomes an empty list, so callers can iterate it without a check.
        if (pois == null) {
            return list;
        }
        for (PoiItem poi : pois) {
            LocationPiosAddressInfo info = new LocationPiosAddressInfo();
            info.id = poi.getPoiId();
            info.name = poi.getTitle();
            info.address = poi.getSnippet();
            info.type = poi.getTypeDes();
            // lat and lng stay unset when a place has no point.
            if (poi.getLatLonPoint() != null) {
                info.lat = String.valueOf(poi.getLatLonPoint().getLatitude());
                info.lng = String.valueOf(poi.getLatLonPoint().getLongitude());
            }
            info.cityCode = poi.getCityCode();
            info.cityName = poi.getCityName();
            info.province = poi.getProvinceName();
            list.add(info);
        }
        return list;
    }

    /**
     * Stops the location updates; drawLocationMarker starts them again.
     */
    @Override
    public void stopLocationUpdates() {
        // The guard makes repeated calls, or a call before drawLocationMarker, do nothing.
        if (listening) {
            listening = false;
            // The listener is cleared before destroy, so no fix that arrives during teardown
            // starts a search.
            MapManager.getInstance().setListener(null);
            MapManager.getInstance().destroy();
        }
    }
}
