/*
 * Runs after the splash delay: it dismisses the splash dialog first and only then calls the
 * optional dismiss callback, so the callback runs after dismiss() has been called.
 */
package com.caltavo.ui.payment;

import com.caltavo.api.SplashDismissCallBack;

class DismissRunnable
        implements Runnable
{
    final SplashDismissCallBack callback;
    final SplashDialog dialog;
    
    DismissRunnable(SplashDialog dialog, SplashDismissCallBack callback)
    {
        this.dialog = dialog;
        this.callback = callback;
    }
    
    @Override
    public void run()
    {
        dialog.dismiss();
        if(callback != null)
            callback.onDismiss();
    }
}
