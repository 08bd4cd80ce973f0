/*
 * Posted to the button's handler, so the dock step runs on the thread that created the button
 * rather than on the timer thread.
 */
package com.caltavo.a;

class DockRunnable implements Runnable {
    final DockTask dockTask;

    DockRunnable(DockTask dockTask) {
        this.dockTask = dockTask;
    }

    @Override
    public void run() {
        dockTask.floatView.dockToEdge();
    }
}
