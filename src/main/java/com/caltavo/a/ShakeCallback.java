/*
 * Contract between ShakeDetector and its listener for shakes and a missing sensor.
 */
package com.caltavo.a;

public interface ShakeCallback {
    /**
     * 检测到摇一摇时调用
     */
    void onShake();

    /**
     * 如果摇一摇传感器不可用，则调用
     */
    void onSensorUnavailable();
}
