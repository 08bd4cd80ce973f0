package com.caltavo.request;

public interface StatsListener {
    void onSuccess();

    void onFinish();

    void onFailure(String msg);
}
