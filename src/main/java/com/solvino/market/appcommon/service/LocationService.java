/*
 * Service that takes one high-accuracy AMap location fix, shares it, then stops itself. Each start
 * sets up a new one-shot option on a client created only once. The fix arrives in
 * onLocationChanged, which logs it, stores the current time in SharedPreferences and posts a
 * LocationEvent on the default EventBus. It then calls stopSelf(), which leads to onDestroy
 * stopping and destroying the client.
 */
package com.solvino.market.appcommon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solvino.market.appcommon.event.LocationEvent;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;

public class LocationService extends Service implements AMapLocationListener {

    /**
     * Created on the first start and reused on later starts, until onDestroy releases it.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    private double latitude;
    private double longitude;
    private String cityCode;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(locationClient == null){
            locationClient = new AMapLocationClient(this);
        }
        locationOption = new AMapLocationClientOption();
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        locationOption.setOnceLocation(true);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

        // START_STICKY asks the system to restart the service if it is killed. The next
        // onStartCommand then requests a new fix.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationClient.stopLocation();//停止定位
        locationClient.onDestroy();//销毁定位客户端
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
         latitude = amapLocation.getLatitude();//获取纬度
        longitude = amapLocation.getLongitude();//获取经度
        cityCode = amapLocation.getCityCode();//城市编码

        LogUtil.d("home page lat+++++++" + latitude);
        LogUtil.d("home page lng+++++++" + longitude);
        LogUtil.d("home page cityCode+++++++" + cityCode);

        // Saves the fix time in milliseconds under this key, presumably so other code can tell
        // when the last automatic location ran.
        SharedPreferencesHelper.getInstance().saveData("location.strategy.auto", System.currentTimeMillis());

        EventBus.getDefault().post(new LocationEvent(amapLocation));

        // Stopping here ends the service after the first callback, whether or not the fix
        // succeeded. The event has already been posted by this point.
        stopSelf();//停止服务

    }
}
