/*
 * Settings for the map's location point. The private constructor leaves the Builder as the only
 * way to set fields. build returns the same instance the builder keeps editing, so builder calls
 * after build still change it, and each options object needs its own Builder. strokeWidth,
 * interval and zoomLevel have no builder setter and keep their defaults. The control flags are
 * fixed in their getters.
 */
package com.solvino.market.location.map;

import com.amap.api.maps2d.model.MyLocationStyle;

/**
 * 地图定位蓝点与控件的配置，由 Builder 生成。Colors of -1 and icon 0 keep the map's defaults. An
 * animated marker makes the map move to the location once it is known; otherwise the caller
 * moves the camera itself.
 */
public class LocationMarkerOptions {

    private int iconRes = 0;
    private int radiusFillColor = -1;
    private int strokeColor = -1;
    private float strokeWidth = 1.0F;
    /**
     * The default is true, so unless setAnimated(false) is called the map moves to the location.
     */
    private boolean animated = true;
    /**
     * Whether a marker (besides the location point) is wanted at the location.
     */
    private boolean markerVisible = true;
    private long interval = 2000;
    private float zoomLevel = 16.0F;

    private LocationMarkerOptions() {
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public long getInterval() {
        return interval;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public int getLocationType() {
        // Maps the animated flag to MyLocationStyle's locate or show type, which decides whether
        // the map moves to the fix.
        return animated ? MyLocationStyle.LOCATION_TYPE_LOCATE : MyLocationStyle.LOCATION_TYPE_SHOW;
    }

    /**
     * The page offers its own way back to the location, so the map's button is off.
     */
    public boolean isMyLocationButtonEnabled() {
        return false;
    }

    public boolean isZoomControlsEnabled() {
        return false;
    }

    public boolean isZoomGesturesEnabled() {
        return true;
    }

    public boolean isCompassEnabled() {
        return false;
    }

    public static class Builder {
        /**
         * One options instance is created per Builder and is shared by every setter call and by
         * build.
         */
        private LocationMarkerOptions options = new LocationMarkerOptions();

        public Builder icon(int iconRes) {
            options.iconRes = iconRes;
            return this;
        }

        public Builder fillColor(int color) {
            options.radiusFillColor = color;
            return this;
        }

        public Builder strokeColor(int color) {
            options.strokeColor = color;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            options.animated = animated;
            return this;
        }

        public Builder setMarkerVisible(boolean visible) {
            options.markerVisible = visible;
            return this;
        }

        public LocationMarkerOptions build() {
            return options;
        }
    }
}
