/*
 * Callback that switchAccount hands to SwitchAccountRequest once the old session is torn down.
 */
package com.caltavo.api;

public interface SwitchAccountCallBack {
    void finish();
}
