/*
 * Keeps the route page's state between location fixes and route search callbacks. addMarkers must
 * run first: it sets up the map and installs the location listener, and the first fix stored in
 * myLocation starts both searches. Each search result updates its own time label, but only the
 * result matching walking draws the line, replacing the earlier line held in routeLine. routeWalk
 * and routeDrive flip walking and search again, so switching modes redraws. openAmap and
 * openBaiduMap build app-specific URIs and hand them to openMapApp.
 */
package com.solvino.market.location.map2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.platform.mvp.BasePresenter;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.location.LocationListener;
import com.solvino.market.location.MapManager;
import com.solvino.market.location.R;
import com.solvino.market.location.map.LocationMarkerOptions;
import com.solvino.market.location.search.DataDirChecker;
import com.solvino.market.location.search.RouteSearchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线：marks the place, and once the user's location is known searches the walking and driving
 * routes to it, shows both times and draws the chosen one. Navigation itself is handed to the
 * AMap or Baidu Map app.
 */
public class RoutePresenter extends BasePresenter<RouteContract.View2> implements RouteContract.Presenter {

    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    /**
     * Null until the first location fix. The searches and recentering check it first, and
     * fromAndTo and drawRoute rely on it being set.
     */
    private LatLng myLocation;
    /**
     * The drawn route is the walking one, else the driving one.
     */
    private boolean walking = true;
    /**
     * The single route line on the map; drawRoute removes it before drawing a new one, so
     * switching modes never leaves two routes showing.
     */
    private Polyline routeLine;

    public RoutePresenter(Context context, RouteContract.View2 view) {
        super(context, view);
    }

    @Override
    public void addMarkers() {
        // The user's own position is shown with the origin icon, without animation.
        LocationMarkerOptions options = new LocationMarkerOptions.Builder()
                .icon(R.drawable.location_origin)
                .setAnimated(false)
                .build();
        // The map comes from the view; the destination marker is added and the camera starts on it
        // before any fix arrives.
        MapManager.getInstance().initMap(view.getMapView().getMap(), options)
                .addMarker(view.getDestination(), R.drawable.location_marker)
                .moveCamera(view.getDestination());
        MapManager.getInstance().setListener(new LocationListener() {
            @Override
            public void onLocationReceived(Location location) {
                // Only the first fix starts searches; later fixes just refresh myLocation, which
                // the next routeWalk, routeDrive, recentering or framing reads. Both modes are
                // searched so both time labels fill, and walking starts true, so the walking line
                // is drawn first.
                boolean first = myLocation == null;
                myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                if (first) {
                    searchWalk();
                    searchDrive();
                }
            }
        });
    }

    @Override
    public void routeWalk() {
        // The flag is set before searching so this search's callback draws; a drive result still
        // arriving afterwards only updates its time label.
        walking = true;
        searchWalk();
    }

    @Override
    public void routeDrive() {
        walking = false;
        searchDrive();
    }

    @Override
    public void moveToMyLocation() {
        // Before the first fix there is nowhere to move to, so the call does nothing.
        if (myLocation != null) {
            MapManager.getInstance().moveCamera(myLocation);
        }
    }

    /**
     * Reads myLocation without a check, so it is called only after the null checks in searchWalk
     * and searchDrive; it converts map LatLng values into the search API's LatLonPoint.
     */
    private RouteSearch.FromAndTo fromAndTo() {
        LatLng to = view.getDestination();
        return new RouteSearch.FromAndTo(new LatLonPoint(myLocation.latitude, myLocation.longitude),
                new LatLonPoint(to.latitude, to.longitude));
    }

    private void searchWalk() {
        // Before the first fix a mode tap only sets the flag; the listener from addMarkers runs
        // both searches once the fix arrives.
        if (myLocation == null) {
            return;
        }
        RouteSearchHelper.walkRoute(context, fromAndTo(), new RouteListener() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int code) {
                // A failed code, a missing result or an empty path list leaves both the label and
                // the drawn line as they were.
                if (code != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null
                        || result.getPaths().isEmpty()) {
                    return;
                }
                // Only the first path returned is used, for both the time and the line.
                WalkPath path = result.getPaths().get(0);
                showTime(view.getWalkTimeView(), path);
                if (walking) {
                    // Each step carries its own polyline; appending them in step order gives one
                    // continuous line from origin to destination.
                    List<LatLonPoint> points = new ArrayList<>();
                    for (WalkStep step : path.getSteps()) {
                        points.addAll(step.getPolyline());
                    }
                    drawRoute(points);
                }
            }
        });
    }

    private void searchDrive() {
        if (myLocation == null) {
            return;
        }
        RouteSearchHelper.driveRoute(context, fromAndTo(), new RouteListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int code) {
                if (code != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null
                        || result.getPaths().isEmpty()) {
                    return;
                }
                DrivePath path = result.getPaths().get(0);
                showTime(view.getDriveTimeView(), path);
                // Drawn only while driving is the chosen mode; otherwise just the drive time
                // updates.
                if (!walking) {
                    List<LatLonPoint> points = new ArrayList<>();
                    for (DriveStep step : path.getSteps()) {
                        points.addAll(step.getPolyline());
                    }
                    drawRoute(points);
                }
            }
        });
    }

    /**
     * Whole minutes, at least 1.
     */
    private void showTime(TextView timeView, Path path) {
        // Dividing by 60.0 treats the duration as seconds and rounds to the nearest minute: 150 s
        // gives 2.5, which rounds to 3; 20 s rounds to 0 and is lifted to 1.
        long minutes = Math.max(1, Math.round(path.getDuration() / 60.0));
        timeView.setText(context.getString(R.string.ls_location_route_minutes, minutes));
    }

    /**
     * Replaces the route drawn before and frames the user's location and the place.
     */
    private void drawRoute(List<LatLonPoint> points) {
        List<LatLng> line = new ArrayList<>();
        for (LatLonPoint point : points) {
            line.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        // Null only before the first draw.
        if (routeLine != null) {
            routeLine.remove();
        }
        // The line is 4 dp wide; dp2px converts that to pixels for this screen.
        routeLine = MapManager.getInstance().drawPolyline(line, DeviceUtils.dp2px(4.0F), Color.parseColor("#0397fe"));
        // The bounds hold only the two end points, not the route's own points, and are framed with
        // 40 dp of padding.
        LatLngBounds bounds = LatLngBounds.builder().include(myLocation).include(view.getDestination()).build();
        MapManager.getInstance().zoomToBounds(bounds, DeviceUtils.dp2px(40.0F));
    }

    @Override
    public void openAmap() {
        LatLng to = view.getDestination();
        // Place name and package name are URI-encoded so spaces or reserved characters cannot
        // break the query; the coordinates are appended as plain doubles.
        openMapApp(AMAP_PACKAGE, "androidamap://route?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&dlat=" + to.latitude + "&dlon=" + to.longitude + "&dname=" + Uri.encode(view.getPlaceName())
                + "&dev=0&t=0", R.string.ls_location_amap_not_installed);
    }

    @Override
    public void openBaiduMap() {
        LatLng to = view.getDestination();
        // The coordinates are AMap's (gcj02), so Baidu Map is told so.
        openMapApp(BAIDU_MAP_PACKAGE, "baidumap://map/direction?destination=latlng:" + to.latitude + "," + to.longitude
                + "|name:" + Uri.encode(view.getPlaceName()) + "&coord_type=gcj02&mode=driving&src="
                + Uri.encode(context.getPackageName()), R.string.ls_location_baidumap_not_installed);
    }

    private void openMapApp(String packageName, String uri, int notInstalledMsg) {
        // When the app's data directory is not found, the given message is shown as a toast and no
        // intent is sent.
        if (!DataDirChecker.existsInAppData(packageName)) {
            showToast(notInstalledMsg);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage keeps the intent from resolving to any other app that handles the same
        // scheme.
        intent.setPackage(packageName);
        // Started from the view's activity rather than the presenter's context.
        view.getActivity().startActivity(intent);
    }

    /**
     * Only walking and driving routes are searched.
     */
    private static class RouteListener implements RouteSearch.OnRouteSearchListener {
        /**
         * All four callbacks are empty, so the anonymous listeners in searchWalk and searchDrive
         * each override only the one they need.
         */
        @Override
        public void onBusRouteSearched(BusRouteResult result, int code) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int code) {
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int code) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int code) {
        }
    }
}
