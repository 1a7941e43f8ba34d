/*
 * getInstance keeps one helper per process, built on the application context. requestLocation
 * picks a provider and registers a listener on the main looper. The first fix calls stop before
 * the callback. mListener is the single shared request slot: stop removes and clears it, and
 * requestLocation begins with stop, so at most one request is live at a time.
 */
package com.solvino.market.appcontainer.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.solvino.market.appcommon.utils.LogUtil;

/**
 * One-shot location through the platform LocationManager: the first fix from the network or gps
 * provider is reported once and updates stop. Without a provider or the location permission the
 * callback gets null at once.
 */
public class LocationHelper {

    public interface LocationCallback {
        void onCurrentLocation(Location location);
    }

    private static LocationHelper sInstance;

    private LocationManager mLocationManager;
    private LocationListener mListener;

    private LocationHelper(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        mLocationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationHelper(context);
        }
        return sInstance;
    }

    /**
     * A request still waiting for its fix is replaced, and its callback is not called.
     */
    public void requestLocation(final LocationCallback callback) {
        stop();
        String provider = null;
        if (mLocationManager != null) {
            // Network is preferred, and gps is used only when network is disabled.
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
        }
        if (provider == null) {
            LogUtil.e("no location provider enabled");
            // With no provider the callback runs synchronously, before requestLocation returns.
            callback.onCurrentLocation(null);
            return;
        }
        mListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Stopping first means no second fix reaches this callback, and a callback that
                // calls requestLocation again starts from an empty slot.
                stop();
                callback.onCurrentLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // A minimum time and distance of 0 ask for the earliest possible fix, and the first
            // one stops updates anyway. Using the main looper delivers onLocationChanged on the
            // main thread, whichever thread called.
            mLocationManager.requestLocationUpdates(provider, 0, 0, mListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            LogUtil.e("location permission denied");
            // Clearing the slot keeps stop from trying to remove a listener that was never
            // registered.
            mListener = null;
            callback.onCurrentLocation(null);
        }
    }

    public void stop() {
        // mLocationManager is non-null here, since mListener is set only after a provider was
        // found.
        if (mListener != null) {
            mLocationManager.removeUpdates(mListener);
            mListener = null;
        }
    }
}
