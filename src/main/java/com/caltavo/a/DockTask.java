/*
 * One-shot timer task that hands the dock step to the button's handler, or drops it once the
 * activity is finishing or destroyed.
 */
package com.caltavo.a;

import android.os.Build;

import java.util.TimerTask;

class DockTask extends TimerTask {
    final FloatButton floatView;

    DockTask(FloatButton floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        // isDestroyed exists only from API 17, so on older releases the step is always posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (floatView.activity.isFinishing() || floatView.activity.isDestroyed())) {
            return;
        }

        floatView.handler.post(new DockRunnable(this));
    }
}
