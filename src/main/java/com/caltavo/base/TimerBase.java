package com.caltavo.base;

import android.os.CountDownTimer;

/**
 * 倒计时：start 后每隔 interval 在创建它的线程回调 onTick，到时回调 onFinish；cancel 停止
 */
public abstract class TimerBase extends CountDownTimer {

    public TimerBase(long millisInFuture, long interval) {
        super(millisInFuture, interval);
    }
}
