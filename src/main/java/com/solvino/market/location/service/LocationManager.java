/*
 * Keeps the app's current location and tells interested parties when it changes. A single AMap
 * client runs in continuous high-accuracy mode. A successful fix is copied into a
 * GlobalLocationDO, stored as the GPS location and uploaded. The upload answer sets its state,
 * then every keyed callback is called and a LocationChangedEvent is posted on the default
 * EventBus. Callers register through requestLocation, which answers at once from a cached
 * successful location, preferring the manual one. Otherwise it starts locating, guarded by the
 * shared uploading flag.
 */
package com.solvino.market.location.service;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solvino.market.appcommon.Application;
import com.solvino.market.location.data.api.LocationUploadService;
import com.solvino.market.location.data.data.GlobalLocationDO;
import com.solvino.market.location.data.data.SuportCityDO;
import com.solvino.market.location.model.LocationChangedEvent;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 自动定位、手动定位管理器，维护最终的定位结果，通知定位更新
 */
public class LocationManager implements AMapLocationListener {
    /**
     * Created lazily in getInstance under a class lock with a second null check, so concurrent
     * first calls still build one instance.
     */
    private static LocationManager instance;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Only startLocationFor sets this. It is the presenter whose progress dialog onLocationChanged
     * dismisses. The presenter passed to requestLocation is used only to show progress.
     */
    private BasePresenter presenter;
    /**
     * Failed fixes are ignored until this reaches 0. Starting from 3, the first three failures are
     * ignored and the fourth is reported. The count is reset to 3 after any reported failure or
     * any success.
     */
    private int retryCount = 3;
    /**
     * gps定位经纬度结果
     */
    private GlobalLocationDO gpsLocation = null;
    /**
     * 手动定位经纬度结果
     */
    private GlobalLocationDO manualLocation = null;
    /**
     * Keyed by caller, so registering again with the same key replaces the old callback.
     */
    private Map<String, LocationCallback> listeners = new HashMap<>();
    private List<LocationCallback> callbackList = new ArrayList<>();

    /**
     * requestLocation sets this when it starts locating. A reported failure or any upload answer
     * clears it. startLocationFor does not touch it.
     */
    private boolean uploading = false;//定位或上传进行中时不重复发起定位


    private LocationManager() {
        initClient();
    }


    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }

        return instance;
    }

    /**
     * Coordinates become decimal strings by concatenation, and the address is taken from the POI
     * name. The client option setNeedAddress(true) supplies the city, province and POI.
     */
    private void fillLocation(AMapLocation location, GlobalLocationDO gldo) {
        gldo.setLat(location.getLatitude() + "");
        gldo.setLng(location.getLongitude() + "");
        gldo.setCity(location.getCity());
        gldo.setProvince(location.getProvince());
        gldo.setAddress(location.getPoiName());
        gldo.setCityCode(location.getCityCode());

    }

    /**
     * Both outcomes clear uploading before notifying, so a callback may call requestLocation
     * again. A failed request marks the location LOCATION_ERROR, and the same object stays cached
     * as GPS or manual location.
     */
    private void uploadLocation(final GlobalLocationDO gldo) {
        LocationUploadService.LocationUploadApi.uploadLocation(new Subscriber<Response<SuportCityDO>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                gldo.state = GlobalLocationDO.State.STATE_LOCATION_ERROR;
                uploading = false;

                notifyListeners(gldo);
            }

            @Override
            public void onNext(Response<SuportCityDO> response) {
                if (response.data.supportCity) {
                    gldo.state = GlobalLocationDO.State.STATE_SUCCESS;

                } else {
                    gldo.state = GlobalLocationDO.State.STATE_UNOPNE;
                }
                uploading = false;

                notifyListeners(gldo);
            }
        }, gldo);

    }

    /**
     * Callbacks run while the map's values are being iterated. A callback that adds or removes a
     * key here would cause a ConcurrentModificationException.
     */
    private void notifyListeners(GlobalLocationDO gldo) {
        for (LocationCallback listener : listeners.values()) {
            listener.onLocationUpdated(gldo);
        }
        EventBus.getDefault().post(new LocationChangedEvent());

    }

    /**
     * Continuous mode keeps delivering fixes, which the retry counting in onLocationChanged
     * depends on. Each fix is stopped explicitly there. The network part of a fix times out after
     * 3000 ms.
     */
    private void initClient() {
        locationClient = new AMapLocationClient(Application.getInstance());
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(false);
        locationOption.setNeedAddress(true);
        locationOption.setHttpTimeOut(3000);
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Stopping first lets a new start take effect even when the client is already running.
     */
    private void startLocating() {
        stopLocating();
        locationClient.startLocation();
    }

    /**
     * Only the coordinates are filled, with no city or state, and a new object is built on each
     * call.
     */
    private GlobalLocationDO defaultLocation() {
        GlobalLocationDO gldo = new GlobalLocationDO();
        gldo.setLat("30.316");
        gldo.setLng("120.166");
        return gldo;
    }


    /**
     * 确保回调会在完成定位后回调
     * 1. 如果已有缓存直接回调
     * 2. 如果没有缓存，在定位过程中回调
     */
    public GlobalLocationDO requestLocation(String key, LocationCallback callback, BasePresenter presenter, boolean showProgress) {

        // The callback is registered before anything else, so later updates reach it either way. A
        // manual location wins only once its upload has succeeded; otherwise a successful GPS fix
        // is used. In those two cases the callback is called at once, and the location is
        // returned. When neither exists, null is returned and the answer arrives later through
        // notifyListeners. A non-null presenter is then needed if showProgress is true.
        listeners.put(key, callback);
        GlobalLocationDO locationDO = null;
        /**
         * 手动定位优先
         */
        if (manualLocation != null&&manualLocation.state== GlobalLocationDO.State.STATE_SUCCESS) {
            callback.onLocationUpdated(manualLocation);
            locationDO = manualLocation;
        } else if (gpsLocation != null&&gpsLocation.state== GlobalLocationDO.State.STATE_SUCCESS) {
            callback.onLocationUpdated(gpsLocation);

            locationDO = gpsLocation;
        } else {
            if (!uploading) {
                uploading = true;
                startLocating();

            }

            if (showProgress) {
                presenter.showDefaultProgress();
            }
        }
        return locationDO;
    }


    public void startLocationFor(BasePresenter presenter) {
        this.presenter = presenter;
        presenter.showDefaultProgress();
        startLocating();
    }

    public void removeListener(String key) {
        if (listeners != null) {
            listeners.remove(key);
        }
    }

    /**
     * 最新用户设定地址
     */
    public void setManualLocation(String province, String city, String cityCode,
                                  String address, String lat, String lng) {
        // The new location replaces the manual one immediately, so getLocation returns it even
        // before the upload answers. requestLocation only uses it once the state is STATE_SUCCESS.
        GlobalLocationDO gldo = new GlobalLocationDO();
        gldo.setProvince(province);
        gldo.setCity(city);
        gldo.setCityCode(cityCode);
        gldo.setAddress(address);
        gldo.setLat(lat);
        gldo.setLng(lng);
        manualLocation = gldo;
        uploadLocation(gldo);
    }

    /**
     * 获取最新的经纬度
     */
    public GlobalLocationDO getLocation() {
        // This ignores state: a manual location whose upload failed still wins over GPS. With
        // neither present, the fixed default coordinates are returned.
        if (manualLocation != null) {
            return manualLocation;
        } else if (gpsLocation != null) {
            return gpsLocation;
        }
        return defaultLocation();
    }

    /**
     * Does nothing when the client is not running, so it can be called before any start.
     */
    public void stopLocating() {
        if (locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    /**
     * A new object is built for each fix. gpsLocation is replaced only on success, so a reported
     * failure leaves the previous GPS fix in place for getLocation.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        GlobalLocationDO gldo = new GlobalLocationDO();

        if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            // In continuous mode the next fix arrives without a restart, so returning is enough to
            // retry.
            if (retryCount > 0) {
                retryCount--;
                return;
            }

            retryCount = 3;
            stopLocating();

            if (presenter != null) {
                presenter.dismissProgressDialog();
            }

            // A permission error gets its own state, so callers can ask for permission instead of
            // showing a generic failure.
            if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                gldo.state = GlobalLocationDO.State.STATE_NOT_PERMISSION;
            } else {
                gldo.state = GlobalLocationDO.State.STATE_LOCATION_ERROR;
            }
            uploading = false;
            notifyListeners(gldo);
        } else {
            retryCount = 3;
            stopLocating();
            if (presenter != null) {
                presenter.dismissProgressDialog();
            }

            // gpsLocation holds STATE_SUCCESS while its upload runs, so requestLocation serves it
            // in that time. The upload answer may later change the state to STATE_UNOPNE or
            // LOCATION_ERROR.
            gldo.state = GlobalLocationDO.State.STATE_SUCCESS;
            fillLocation(aMapLocation, gldo);
            gpsLocation = gldo;
            uploadLocation(gldo);
        }
    }

    public interface LocationCallback {
        void onLocationUpdated(GlobalLocationDO locationDO);
    }

}
