/*
 * Posts to stats/ins. The listener must be set before send, because onStart fires synchronously
 * there ahead of the post, and StatsCallback reads the same field later.
 */
package com.caltavo.request;

import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;

import java.util.Map;

public class StatsRequest extends BaseRequest {
    StatsListener listener;

    public void send(Map args) {
        if (listener != null) {
            listener.onStart();
        }
        Encryptor.getInstance().post(ApiConfig.apiUrl + "stats/ins", args, new StatsCallback(this));
    }

    public void setListener(StatsListener listener) {
        this.listener = listener;
    }
}
