package com.solvino.market.location;

import android.location.Location;

/**
 * 地图监听接口
 */
public interface LocationListener {
    /**
     * 收到位置信息
     */
    void onLocationReceived(Location location);
}
