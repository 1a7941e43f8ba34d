/*
 * Wraps an AMap 2D map. The constructor stores the LocationMarkerOptions, builds the my-location
 * style from them, applies the UI switches, enables the location layer and registers this object
 * for position changes. Position changes are filtered by a coordinate threshold before they reach
 * the optional LocationListener. The other methods add polylines and markers or animate the camera
 * to a point or to bounds.
 */
package com.solvino.market.location.map;

import android.location.Location;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.solvino.market.location.LocationListener;

import java.util.List;

/**
 * 地图SDK反复调用的设置封装
 */
public class MapHelper implements AMap.OnMyLocationChangeListener {

    /**
     * This is the last position passed on to the listener, not the last one received. Small moves
     * therefore add up until they cross the threshold.
     */
    private Location lastLocation;
    private MyLocationStyle locationStyle;
    private AMap map;
    private LocationMarkerOptions config;
    private Marker locationMarker;
    private LocationListener listener;
    private int updateInterval = 2000;

    /**
     * 在创建map时建立root view时，指定地图配置
     */
    public MapHelper(AMap map,LocationMarkerOptions config) {
        // config must be set before setupLocationStyle and applySettings, because both read from
        // it.
        this.map = map;
        this.config = config;
        setupLocationStyle();
        applySettings();//设置指南针、定位按钮、手势缩放等
    }

    private void applySettings() {
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(config.isMyLocationButtonEnabled());//定位按钮
        uiSettings.setZoomControlsEnabled(config.isZoomControlsEnabled());//缩放空间
        uiSettings.setZoomGesturesEnabled(config.isZoomGesturesEnabled());//手势缩放
        uiSettings.setCompassEnabled(config.isCompassEnabled());//指南针
    }

    public Polyline addPolyline(List<LatLng> list,int lineColor,int width) {
        if (null == map) {
            return null;
        }
        PolylineOptions pop = new PolylineOptions();
        pop.addAll(list).color(lineColor).width(width);
        return map.addPolyline(pop);
    }

    /**
     * 初始设置地图以方便进入地图后做一些自定义的处理
     */
    public void setupLocationStyle() {
        locationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        locationStyle.interval(config.getInterval());//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        locationStyle.myLocationType(config.getLocationType());//设置定位蓝点的Style
        // An icon resource of 0 keeps the SDK's default blue dot. A custom icon is centred on the
        // position by the 0.5, 0.5 anchor.
        if (config.getIconRes() != 0) {
            locationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(config.getIconRes()));//设置定位图标，定位结果是以点显示地图上的
            locationStyle.anchor(0.5f, 0.5f);
        }

        // -1 means "not configured" and leaves the SDK's default fill. The stroke check below
        // works the same way.
        if (config.getRadiusFillColor() != -1) {
            locationStyle.radiusFillColor(config.getRadiusFillColor());//设置精度圈的填充颜色
        }
        if(config.getStrokeColor() != -1){
            locationStyle.strokeColor(config.getStrokeColor());//设置圆形的边框颜色
        }

        locationStyle.strokeWidth(config.getStrokeWidth());// 设置圆形的边框粗细
        // The style is set before the location layer is enabled, so the first dot drawn already
        // uses it.
        map.setMyLocationStyle(locationStyle);

        map.setMyLocationEnabled(true);
        // Registering this object means every fix reaches onMyLocationChange, where the threshold
        // filter runs.
        map.setOnMyLocationChangeListener(this);
    }

    /**
     * 移动镜头,缩放zoom参数，越大倍率越大
     */
    public void moveCamera(LatLng latLng){
        if(null != map){
            // The zoom comes from the config, not from the caller. Larger values zoom in further.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng,config.getZoomLevel());
            map.animateCamera(cameraUpdate);
        }
    }

    public void addMarker(LatLng latLng,int iconRes){
        MarkerOptions mks = new MarkerOptions();
        // The 0.5, 1 anchor pins the bottom centre of the icon to the point, so a pin-shaped icon
        // points at the location.
        mks.icon(BitmapDescriptorFactory.fromResource(iconRes))
                .anchor(0.5f,1f)
                .position(latLng);
        map.addMarker(mks);
    }

    public void zoomToBounds(LatLngBounds bounds, int padding){
        if(null != map){
            // Padding is in pixels and is kept free on every side around the fitted bounds.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds,padding);
            map.animateCamera(cameraUpdate);
        }
    }

    public void zoomToBoundsWithPadding(LatLngBounds bounds,int width,int height,int padding){
        if(null != map){
            // The bounds are fitted into the given width and height in pixels, not into the map
            // view's size.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds,width,height,padding);
            map.animateCamera(cameraUpdate);
        }
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMyLocationChange(Location location) {

        // 仅在经纬度变化达到阈值时才更新并通知
        if(null == lastLocation
                || !(Math.abs(location.getLatitude()-lastLocation.getLatitude())<1e-3)
                || !(Math.abs(location.getLongitude()-lastLocation.getLongitude())<1e-3)){
            lastLocation = location;

            if(null == locationMarker){
            }

            // Without a listener the fix is still stored, but nobody is told.
            if(null != listener){
                listener.onLocationReceived(location);
            }
        }
    }


}
