/*
 * Lifecycle of a stats post: started, finished, or failed with a message.
 */
package com.caltavo.request;

public interface StatsListener {
    void onStart();

    void onFinish();

    void onFailure(String msg);
}
