/*
 * Shows a target position, passed in as intent strings, on an AMap 2D map next to the device's own
 * location. initData reads the coordinates, title and phone number. onCreate attaches the MapView,
 * and initMap zooms in, styles the my-location layer and registers this activity as the map's
 * LocationSource. Enabling my-location makes the map call activate, which starts a single
 * high-accuracy fix. onLocationChanged hands the fix to the map, drops one marker on the target
 * and centres the camera, and the lifecycle overrides forward each event to the MapView.
 */
package com.solvino.market.user.activity.address;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.solvino.market.appcommon.activity.BaseActivity;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.user.R;

/**
 * 查看位置信息
 */
public class ShowLocationActivity extends BaseActivity implements AMapLocationListener, LocationSource {

    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private Context hostContext;
    private AMap aMap;
    private UiSettings uiSettings;
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public MapView mapView = null;
    private String mapType = "1";
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Target coordinates from the intent; when either one is not above zero, the first fix
     * overwrites both with the device position.
     */
    private double targetLat, targetLng;
    private String addressTitle;
    private String mobile;

    private boolean locationReceived = false;
    /**
     * Guards the target marker so it is added at most once per activity.
     */
    private boolean markerAdded = false;

    /**
     * Styles the my-location layer with app drawables and colours and registers this class as
     * location source before setMyLocationEnabled(true), so enabling my-location finds this source
     * and calls activate.
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_origin));
        myLocationStyle.strokeColor(getResources().getColor(R.color.location_circle));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.location_fill_circle));
        myLocationStyle.strokeWidth(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Needs aMap to be non-null, so it may only run after onCreate has fetched the map from the
     * MapView.
     */
    public void initMap() {
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        uiSettings = aMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(true);
        // Zoom level 18 is set before any fix arrives; later fixes only pan the camera, so this
        // level is kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        setupLocationStyle();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's callback so fixes from the client can be handed back to draw the
        // my-location dot.
        locationChangedListener = listener;
        // The client and option are created on the first activation only; later activations reuse
        // them and re-apply the same options.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
        }
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once-location mode delivers one fix and stops, and OnceLocationLatest asks for the
        // freshest fix in that attempt, so onLocationChanged normally runs once per activation.
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void deactivate() {

    }

    @Override
    public void initData() {
        super.initData();
        fromAction = getIntent().getStringExtra("fromAction");
        hostContext = this;
        // The loading indicator stays up until the first location callback hides it.
        showRequestLoading();
        // Both extras must be numeric strings: parseDouble throws NullPointerException for a
        // missing extra and NumberFormatException for text such as "abc".
        targetLat = Double.parseDouble(getIntent().getStringExtra("lat"));
        targetLng = Double.parseDouble(getIntent().getStringExtra("lng"));
        addressTitle = getIntent().getStringExtra("address.title");
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    public void initUI() {
        super.initUI();
        setContentLayout(R.layout.activity_show_location);
        setImgLeftVisibility(true);
        // Falls back to a fixed resource title when no address title was passed.
        if (StringUtil.isEmpty(addressTitle)) {
            setTitle(getString(R.string.order_address_info));
        } else {
            setTitle(addressTitle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // map_view is looked up after super.onCreate, so the layout holding it has to be in place
        // by then; mapView.onCreate receives the saved state before the map is used.
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();

        }
        initMap();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed first, then the location client is stopped and released; the client
        // exists only if activate has run.
        super.onDestroy();
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Runs on every callback, including one with a null location, so a failed fix does not
        // leave the indicator showing.
        hideRequestLoading();
        if (location != null) {
            if (locationChangedListener != null) {
                locationChangedListener.onLocationChanged(location);
            }
            LatLng latlnt = null;
            // The target is used only when both coordinates are above zero and no marker exists
            // yet. With lat 31.2 and lng 121.5 the marker goes to the target and the camera
            // centres there; with lat 0 the camera centres on the device and the device position
            // becomes the target.
            if (targetLat>0 && targetLng>0  && !markerAdded) {
                markerAdded = true;
                latlnt = new LatLng(targetLat, targetLng);
                //地图上添加marker
                MarkerOptions markerOptions = new MarkerOptions();
                // The marker is created at the device position and then moved by setPosition, so
                // it ends up on the target.
                markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
                Marker marker = aMap.addMarker(markerOptions);
                marker.setPosition(latlnt);
                // The info window shows the address title, a blank line, then the phone number.
                marker.setTitle(addressTitle + "\n\n" + mobile);
                marker.showInfoWindow();

            } else {
                latlnt = new LatLng(location.getLatitude(), location.getLongitude());
                targetLat = location.getLatitude();
                targetLng = location.getLongitude();
            }

            locationReceived = true;
            // changeLatLng only pans the camera; the zoom set in initMap stays.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlnt));
            CameraUpdateFactory.zoomTo(18);
        }
    }


    /**
     * MapView needs each of these lifecycle calls forwarded to render, pause and save its state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
