/*
 * Callback that handleBackAction passes on to the exit dialog.
 */
package com.caltavo.api;

public interface ExitCallBack {
    void exit();
}
