/*
 * Links shake detection back to the manager: a shake shows the button again, and an unavailable
 * sensor is ignored.
 */
package com.caltavo.a;

class FloatShakeHandler implements ShakeCallback {
    final FloatManager manager;

    FloatShakeHandler(FloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onShake() {
        manager.show();
    }

    @Override
    public void onSensorUnavailable() {

    }
}
