/*
 * Reports shakes from the default accelerometer to a single ShakeListener. start() registers at
 * the normal sensor rate and stop() unregisters, so callers pair them to release the sensor. The
 * listener can be replaced at any time, and while it is null, shakes are dropped.
 */
package com.solvino.market.appcontainer.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ShakeDetector implements SensorEventListener{
    private SensorManager sensorManager= null;
    private ShakeListener shakeListener= null;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if(sensorManager != null){
            sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setShakeListener(ShakeListener listener){
        this.shakeListener = listener;
    }

    public void stop() {
        if(sensorManager != null){
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        float[] values = event.values;
        if(type == Sensor.TYPE_ACCELEROMETER){
            // A shake is any single reading whose magnitude exceeds 14 m/s² on some axis. Gravity
            // alone gives about 9.8 on one axis, so a resting device does not trigger. Each
            // qualifying event calls onShake again, with no debouncing.
            if(Math.abs(values[0])>14 || Math.abs(values[1])>14 || Math.abs(values[2])>14){
                if(shakeListener!=null){
                    shakeListener.onShake();
                }
            }

        }
    }

    public interface ShakeListener{
        void onShake();
    }
}
