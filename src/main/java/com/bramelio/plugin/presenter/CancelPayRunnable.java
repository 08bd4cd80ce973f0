/*
 * Posted to the UI thread by PayTimeoutWaiter when its wait runs out: it reports a cancel to the
 * merchant, empties MessageCache, then closes the presenters through finishAllPresenter.
 */
package com.bramelio.plugin.presenter;

import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;

final class CancelPayRunnable implements Runnable {

    final PayTimeoutWaiter timeoutWaiter;

    CancelPayRunnable(PayTimeoutWaiter timeoutWaiter) {
        this.timeoutWaiter = timeoutWaiter;
    }

    @Override
    public void run() {
        MerchantRouteManager.getInstance().callMerchantCancel();
        MessageCache.getInstance().clearAll();
        timeoutWaiter.payActivity.finishAllPresenter();
    }
}
