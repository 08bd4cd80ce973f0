/*
 * Applied on the button's handler: it switches to the dark full-size image and requests a redraw.
 */
package com.caltavo.a;

class IdleRunnable implements Runnable {
    final IdleTask idleTask;

    IdleRunnable(IdleTask idleTask) {
        this.idleTask = idleTask;
    }

    @Override
    public void run() {
        idleTask.floatView.mode = FloatMode.FLOAT_DARK;
        idleTask.floatView.invalidate();
    }
}
