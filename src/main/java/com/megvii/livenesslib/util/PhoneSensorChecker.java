/*
 * Watches the accelerometer from construction until release and answers isVertical from the latest
 * reading along the phone's y axis. The constructor registers this object only when the device has
 * an accelerometer; without one nothing is registered and isVertical stays false. Callers must
 * call release when done, or the listener stays registered.
 */
package com.megvii.livenesslib.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells from the accelerometer whether the phone is held upright. sensorValue is the gravity
 * along the phone's long side; it stays 0 until a reading arrives.
 */
public class PhoneSensorChecker implements SensorEventListener {

    /**
     * About 55 degrees or more from lying flat.
     */
    private static final float VERTICAL_MIN = 8.0F;

    public float sensorValue = 0.0F;
    private SensorManager sensorManager;

    public PhoneSensorChecker(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public boolean isVertical() {
        return sensorValue >= VERTICAL_MIN;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[1] is acceleration along the y axis in m/s², gravity included: about 9.8 held
        // upright, near 0 lying flat and negative upside down, so only the upright case reaches
        // 8.0.
        sensorValue = event.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
