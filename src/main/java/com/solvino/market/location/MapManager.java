/*
 * Keeps one process-wide map wrapper that forwards marker, polyline, camera and listener calls to
 * a MapHelper built around a given AMap. initMap must run first, because it stores the map and
 * creates the helper. Until then, every method except destroy throws NullPointerException. destroy
 * clears both references, so later calls throw again until initMap is called once more. The shared
 * instance is created lazily, the first time getInstance finds it null, with a second null check
 * under the class lock.
 */
package com.solvino.market.location;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Polyline;
import com.solvino.market.location.map.LocationMarkerOptions;
import com.solvino.market.location.map.MapHelper;

import java.util.List;

/**
 * 地图管理器，负责地图的引用，将地图相关的控制集合起来
 */
public class MapManager {

    private AMap map;
    private MapHelper overlayManager;

    private static MapManager instance;

    public static MapManager getInstance() {
        if (instance == null) {
            synchronized (MapManager.class) {
                if (instance == null) {
                    instance = new MapManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null without drawing when the point list is null or empty; otherwise returns the
     * polyline the helper adds.
     */
    public Polyline drawPolyline(List<LatLng> pointList, int width, int color) {
        if (map == null) {
            throw new NullPointerException("请先执行initMap()");
        }
        if (pointList == null || pointList.size() == 0) {
            return null;
        }
        if (overlayManager == null) {
            return null;
        }
        return overlayManager.addPolyline(pointList, color, width);
    }

    /**
     * Replaces any earlier map and helper and returns this, so that calls such as addMarker can be
     * chained.
     */
    public MapManager initMap(AMap map, LocationMarkerOptions markerOptions) {
        this.map = map;
        this.overlayManager = new MapHelper(this.map, markerOptions);
        return this;
    }

    /**
     * Returns this in every non-throwing case, so the call chains even when nothing was added.
     */
    public MapManager addMarker(LatLng center, int iconRes) {
        if (map == null) {
            throw new NullPointerException("请先执行initMap()");
        }
        if (overlayManager == null) {
            return this;
        }
        overlayManager.addMarker(center, iconRes);
        return this;
    }

    public void moveCamera(LatLng center) {
        if (map == null) {
            throw new NullPointerException("请先执行initMap()");
        }
        if (overlayManager == null) {
            return;
        }
        overlayManager.moveCamera(center);
    }

    public void zoomToBounds(LatLngBounds latLngBounds, int padding) {
        if (map == null) {
            throw new NullPointerException("请先执行initMap()");
        }
        if (overlayManager == null) {
            return;
        }
        overlayManager.zoomToBounds(latLngBounds, padding);
    }

    public void zoomToBoundsWithPadding(LatLngBounds latLngBounds, int left, int top, int right) {
        if (map == null) {
            throw new NullPointerException("请先执行initMap()");
        }
        if (overlayManager == null) {
            return;
        }
        overlayManager.zoomToBoundsWithPadding(latLngBounds, left, top, right);
    }

    public void setListener(LocationListener locationListener) {
        if (map == null) {
            throw new NullPointerException("请先执行initMap()");
        }
        if (overlayManager == null) {
            return;
        }
        overlayManager.setListener(locationListener);
    }

    /**
     * Only drops the two references and makes no call into the map or helper.
     */
    public void destroy() {
        map = null;
        overlayManager = null;
    }
}
