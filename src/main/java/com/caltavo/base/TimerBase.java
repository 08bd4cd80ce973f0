package com.caltavo.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时（同 android.os.CountDownTimer）：start 后每隔 interval 在主线程回调 onTick，
 * 到时回调 onFinish；cancel 停止
 */
public abstract class TimerBase {
    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TimerTick tick = new TimerTick(this);
    private long stopTime;
    private boolean cancelled = false;

    public TimerBase(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized TimerBase start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    final synchronized void tick() {
        if (cancelled) {
            return;
        }
        long left = stopTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            onFinish();
            return;
        }
        onTick(left);
        handler.postDelayed(tick, Math.min(left, interval));
    }
}
