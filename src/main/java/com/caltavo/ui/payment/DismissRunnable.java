package com.caltavo.ui.payment;

import com.caltavo.api.SplashDismissCallBack;

class DismissRunnable
        implements Runnable
{
    final SplashDismissCallBack callback;
    final SplashDialog dialog;
    
    DismissRunnable(SplashDialog splashdialog, SplashDismissCallBack splashdismisscallback)
    {
        dialog = splashdialog;
        callback = splashdismisscallback;
    }
    
    @Override
    public void run()
    {
        dialog.dismiss();
        if(callback != null)
            callback.onDismiss();
    }
}
