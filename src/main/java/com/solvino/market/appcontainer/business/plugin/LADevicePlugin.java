/*
 * Exposes device features to the web page: device and network info, vibration, shake detection and
 * one-shot location. Info and location results go back by callback. Shakes are pushed to the page
 * as "ondeviceshake" events. The shake detector in mShaker and onActivityLifeCycleListener share
 * state, so the listener stops location updates when the activity stops and pauses and resumes
 * shake sensing with the activity.
 */
package com.solvino.market.appcontainer.business.plugin;

import android.location.Location;
import android.os.Vibrator;

import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.LocationResultInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.NetworkResultInfo;
import com.solvino.market.appcontainer.util.CommandParamUtil;
import com.solvino.market.appcontainer.util.BridgeUtil;
import com.solvino.market.appcontainer.util.LocationHelper;
import com.solvino.market.appcontainer.util.ShakeDetector;
import com.solvino.market.appcontainer.util.DeviceInfoCollector;

@PluginClassAnnotation("device")
public class LADevicePlugin extends LABasePlugin {

    public LADevicePlugin(){

    }

    @Override
    protected void onCommand(LACommandInfo info) {

    }

    @PluginAnnotation(handName = "deviceInfo")
    public void deviceInfo(LACommandInfo info) {
        DeviceInfoCollector.DeviceInfo deviceInfo = DeviceInfoCollector.buildDeviceInfo(mActivity.getApplicationContext());

        // The collector builds its info from the application context, and the user agent is filled
        // in afterwards from the activity.
        deviceInfo.userAgent = BridgeUtil.getUserAgent(mActivity);

        // The second buildCallback argument is 0, the same value the handlers in this program pass
        // for a successful result.
        BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(info.callbackId, 0, deviceInfo, "读取设备信息结果"));
    }

    @PluginAnnotation(handName = "vibrate")
    public void vibrate(LACommandInfo info) {
        // The "time" value is in milliseconds, with 300 as the default, and it is widened from int
        // to long for Vibrator.vibrate.
        long nativeMillisecond = CommandParamUtil.getInt(info.responseData, "time", 300);
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(mActivity.VIBRATOR_SERVICE);
        vibrator.vibrate(nativeMillisecond);
    }

    /**
     * Non-null exactly while shake detection is enabled. The lifecycle listener reads it, so it
     * must be cleared when detection is disabled.
     */
    private ShakeDetector mShaker = null;

    @PluginAnnotation(handName = "enableshake")
    public void enableshake(LACommandInfo info) {
        boolean enable = CommandParamUtil.getBoolean(info.responseData, "enable", false);

        if (enable) {
            // A repeated enable while a detector exists does nothing, so only one detector and one
            // listener are ever active.
            if (mShaker == null) {
                mShaker = new ShakeDetector(mActivity);

                mActivity.setOnNotifyPluginEventListener(onActivityLifeCycleListener);

                mShaker.setShakeListener(mOnShake);
                mShaker.start();
            }
        } else {
            if (mShaker != null) {
                mShaker.stop();
                // Cleared so that onResume no longer restarts a disabled detector.
                mShaker = null;
            }
        }
    }

    @PluginAnnotation(handName = "networkStatus")
    public void networkStatus(LACommandInfo info) {
        int netType = DeviceInfoCollector.getNetworkType(mActivity.getApplicationContext());
        BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(info.callbackId, 0, new NetworkResultInfo(netType), "读取网络信息结果"));
    }

    @PluginAnnotation(handName = "getLocation")
    public void getLocation(final LACommandInfo info) {
        // Registered first so that an activity stop also stops the location request.
        mActivity.setOnNotifyPluginEventListener(onActivityLifeCycleListener);

        LocationHelper.getInstance(mActivity).requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onCurrentLocation(Location location) {
                // A null location is reported as code 1 with null coordinates, and the call still
                // uses 0 as the second buildCallback argument.
                if (location != null) {
                    // The coordinates are sent to the page as decimal strings.
                    String latitude = location.getLatitude() + "";
                    String longitude = location.getLongitude() + "";

                    BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(info.callbackId, 0,
                            new LocationResultInfo(0, latitude, longitude),
                            "定位成功"));

                } else {
                    BridgeUtil.callbackToWeb(mActivity.getWebView(), BridgeUtil.buildCallback(info.callbackId, 0,
                            new LocationResultInfo(1, null, null),
                            "定位失败"));
                }
            }
        });
    }

    private LABridgeActivity.OnNotifyPluginEventListener onActivityLifeCycleListener = new LABridgeActivity.OnNotifyPluginEventListener() {
        @Override
        public void onStop() {
            LocationHelper.getInstance(mActivity).stop();
        }

        // Pause and resume only stop and restart the existing detector; they never create or clear
        // it.
        @Override
        public void onPause() {
            if (mShaker != null) {
                mShaker.stop();
            }
        }

        @Override
        public void onResume() {
            if (mShaker != null) {
                mShaker.start();
            }
        }
    };

    private ShakeDetector.ShakeListener mOnShake = new ShakeDetector.ShakeListener() {
        @Override
        public void onShake() {
            BridgeUtil.fireEvent(mActivity.getWebView(), "ondeviceshake", null);
        }
    };



}
