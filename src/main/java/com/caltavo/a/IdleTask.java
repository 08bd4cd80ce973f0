/*
 * One-shot idle countdown: on expiry it posts the darkening step to the handler and chains the
 * dock countdown, unless the activity is finishing or destroyed.
 */
package com.caltavo.a;

import android.os.Build;

import java.util.TimerTask;

class IdleTask extends TimerTask {
    final FloatButton floatView;

    IdleTask(FloatButton floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (floatView.activity.isFinishing() || floatView.activity.isDestroyed())) {
            return;
        }

        floatView.handler.post(new IdleRunnable(this));
        // Started from this timer thread, so the dock step follows DOCK_DELAY ms after darkening.
        floatView.startDockTimer();
    }
}
