/*
 * Wraps one AMapLocation location result in an event object with a public field.
 */
package com.solvino.market.appcommon.event;

import com.amap.api.location.AMapLocation;

/**
 * 定位信息
 */
public class LocationEvent {

    public AMapLocation location;

    public LocationEvent(AMapLocation location) {
        this.location = location;
    }
}
