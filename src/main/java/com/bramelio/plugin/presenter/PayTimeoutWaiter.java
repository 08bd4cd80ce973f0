/*
 * Polls until the time since startTime reaches the threshold, which posts CancelPayRunnable to the
 * UI thread, or until payActivity.payResultReceived turns true, which exits without cancelling.
 */
package com.bramelio.plugin.presenter;

import java.util.Date;

final class PayTimeoutWaiter implements Runnable {

    final PayMethodActivity payActivity;
    private final Date startTime;

    PayTimeoutWaiter(PayMethodActivity payMethodActivity, Date date) {
        this.payActivity = payMethodActivity;
        this.startTime = date;
    }

    @Override
    public void run() {
        // Busy-waits until 20 ms have passed or a pay result has arrived
        boolean isAlive = true;
        while (isAlive) {
            Date now = new Date(System.currentTimeMillis());
            // Time is tested before the result flag, so if both hold in the same pass the cancel
            // is still posted.
            if (now.getTime() - startTime.getTime() >= 20){
                payActivity.runOnUiThread(new CancelPayRunnable(this));
                isAlive = false;
            } else if (payActivity.payResultReceived) {
                isAlive = false;
            }
        }
    }
}
