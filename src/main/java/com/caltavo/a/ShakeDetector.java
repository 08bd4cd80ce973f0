/*
 * Accelerometer listener that reports a shake to its callback when readings change fast enough
 * between throttled samples, with canTrigger spacing the reports. start registers with the sensor
 * service and reports onSensorUnavailable when the service is missing or registration fails; stop
 * unregisters. Readings that arrive less than SAMPLING_PERIOD ms after the previous sample are
 * dropped.
 */
package com.caltavo.a;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    /**
     * Minimum gap between processed samples in milliseconds.
     */
    private static final int SAMPLING_PERIOD = 70;
    /**
     * Compared with the change magnitude per millisecond scaled by 10000.
     */
    private static final int SHAKING_THRESHOLD = 3000;
    /**
     * Minimum gap in milliseconds between two reported shakes.
     */
    private static final int INTERVAL_MILLISECOND = 1000;

    /**
     * Previous reading. Before the first sample these are zero, but lastSampleTime is also zero,
     * so the huge first interval keeps that sample's speed near zero.
     */
    private float lastX, lastY, lastZ;

    private long lastShakeTime;
    private long lastSampleTime;

    private SensorManager sensorManager;
    private ShakeCallback callback;
    private Context context;

    public ShakeDetector(Context context, ShakeCallback callback) {
        this.context = context;
        this.callback = callback;

        // Starting from now blocks any shake report in the first second after construction.
        this.lastShakeTime = System.currentTimeMillis();
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // 获取不到传感器服务时通知不可用
        if (sensorManager == null) {
            if (callback != null) {
                callback.onSensorUnavailable();
            }
            return;
        }

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer, start returns without registering and without calling the
        // callback.
        if (sensor != null) {
            if (!sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)) {
                if (callback != null) {
                    callback.onSensorUnavailable();
                }
            }
        }
    }

    /**
     * Unregisters and drops the sensor manager. Calling it again does nothing; start must run
     * again to resume.
     */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();

        // Samples closer than SAMPLING_PERIOD are skipped without updating lastSampleTime, so the
        // gap is measured from the last processed sample.
        long diff = now - lastSampleTime;
        if (diff < SAMPLING_PERIOD) {
            return;
        }

        lastSampleTime = now;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Example: a change of magnitude 25 over 80 ms gives 25 / 80 * 10000 = 3125, which reaches
        // the threshold; the same change over 100 ms gives 2500 and does not.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diff * 10000;
        if (speed >= SHAKING_THRESHOLD) {
            if (canTrigger() && callback != null) {
                callback.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Refuses a shake within INTERVAL_MILLISECOND after the last one and otherwise records now.
     * Example: a shake at t, then one at t + 600 is refused and one at t + 1200 passes. A zero or
     * negative gap also passes.
     */
    private boolean canTrigger() {
        long now = System.currentTimeMillis();
        long diff = now - lastShakeTime;

        if (0L < diff && diff <= INTERVAL_MILLISECOND) {
            return false;
        }

        lastShakeTime = now;
        return true;
    }
}
