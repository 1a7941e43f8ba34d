/*
 * Shows a destination on a map with walking and driving route times and lets the user hand off to
 * an external navigation app. start packs the destination into intent extras that initDataBundle
 * reads back. initViews fills in the name and address, asks RoutePresenter to add markers and
 * wires the buttons. The presenter is handed this activity, which exposes the destination, name,
 * time views and map view through its getters. The walk and drive buttons switch the selected icon
 * and ask for the matching route, and each lifecycle callback is forwarded to the map view.
 */
package com.solvino.market.location.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.location.R;
import com.solvino.market.location.dialog.NavigationChooserDialog;
import com.solvino.market.location.map2.RouteContract;
import com.solvino.market.location.map2.RoutePresenter;
import com.platform.ui.BaseFragmentActivity;

public class NavigationActivity extends BaseFragmentActivity<RoutePresenter> implements View.OnClickListener, RouteContract.View2 {

    private TextView nameView;
    private ImageView backButton;
    private LinearLayout walkLayout;
    private TextView walkTimeView;
    private ImageView walkIcon;
    private LinearLayout driveLayout;
    private TextView driveTimeView;
    private ImageView driveIcon;
    private TextView locationView;
    private MapView mapView;
    private LatLng latLng;
    private String name;
    private String address;

    /**
     * The address is stored under the key "location", which initDataBundle reads back. destination must
     * not be null.
     */
    public static void start(Activity activity, LatLng destination, String name, String address) {
        Intent intent = new Intent(activity, NavigationActivity.class);
        intent.putExtra("lat", destination.latitude);
        intent.putExtra("lng", destination.longitude);
        intent.putExtra("name", name);
        intent.putExtra("location", address);
        activity.startActivity(intent);
    }

    /**
     * Only taps on the AMap or Baidu Map rows act, each opening that app through the presenter and
     * then dismissing the dialog. Taps on other views in the dialog leave it open.
     */
    private void showNavigationDialog() {
        NavigationChooserDialog dialog = DialogManager.get(this, NavigationChooserDialog.class);
        dialog.showChooser(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.layout_amap) {
                    presenter.openAmap();
                    DialogManager.dismiss(NavigationActivity.this);
                } else if (v.getId() == R.id.layout_baidumap) {
                    presenter.openBaiduMap();
                    DialogManager.dismiss(NavigationActivity.this);
                }
            }
        });
    }

    @Override
    public void initViews() {
        nameView = (TextView) findViewById(R.id.tv_name);
        backButton = (ImageView) findViewById(R.id.iv_back);
        walkLayout = (LinearLayout) findViewById(R.id.layout_walk);
        walkTimeView = (TextView) findViewById(R.id.tv_walk_time);
        walkIcon = (ImageView) findViewById(R.id.iv_walk);
        driveLayout = (LinearLayout) findViewById(R.id.layout_drive);
        driveTimeView = (TextView) findViewById(R.id.tv_drive_time);
        driveIcon = (ImageView) findViewById(R.id.iv_drive);
        locationView = (TextView) findViewById(R.id.tv_location);
        mapView = (MapView) findViewById(R.id.map_view);
        // Walking starts out selected, the same icon state that the walk button sets in onClick;
        // these selected flags are the only record of the travel mode kept here.
        walkIcon.setSelected(true);
        driveIcon.setSelected(false);
        // Shows name and address as set by initDataBundle; either may be null if an extra was
        // missing.
        nameView.setText(name);
        locationView.setText(address);
        presenter.addMarkers();
        backButton.setOnClickListener(this);
        findViewById(R.id.layout_walk).setOnClickListener(this);
        findViewById(R.id.layout_drive).setOnClickListener(this);
        findViewById(R.id.iv_my_location).setOnClickListener(this);
        findViewById(R.id.iv_navigation).setOnClickListener(this);

    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_location_activity_navigation;
    }

    /**
     * Null until initDataBundle has run without throwing.
     */
    @Override
    public LatLng getDestination() {
        return latLng;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        try {
            // Missing coordinates read as 0.0. Any exception, such as a null bundle, is printed
            // and leaves the later fields unset, so getDestination may return null.
            double lat = bundle.getDouble("lat");
            double lng = bundle.getDouble("lng");
            latLng = new LatLng(lat, lng);
            name = bundle.getString("name");
            address = bundle.getString("location");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPlaceName() {
        return name;
    }

    @Override
    public TextView getWalkTimeView() {
        return walkTimeView;
    }

    @Override
    public TextView getDriveTimeView() {
        return driveTimeView;
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public void onClick(View v) {
        // Walk and drive each leave exactly one icon selected and then ask the presenter for that
        // route; the back button only finishes.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.layout_walk) { //步行
            walkIcon.setSelected(true);
            driveIcon.setSelected(false);
            presenter.routeWalk();
        } else if (v.getId() == R.id.layout_drive) { //驾车
            walkIcon.setSelected(false);
            driveIcon.setSelected(true);
            presenter.routeDrive();
        } else if (v.getId() == R.id.iv_my_location) { //回到自己位置
            presenter.moveToMyLocation();
        } else if (v.getId() == R.id.iv_navigation) { //导航
            showNavigationDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must get the saved state before use; resume, pause, destroy and save below
        // forward to it in the same way.
        mapView.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void setPresenter() {
        // The presenter receives this activity both as its context and as its view.
        presenter = new RoutePresenter(this, this);
    }
}
