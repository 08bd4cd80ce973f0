/*
 * Callback that init hands to InitRequest along with the showSplash flag.
 */
package com.caltavo.api;

public interface SplashDismissCallBack {
    void onDismiss();
}
