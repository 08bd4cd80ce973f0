package com.caltavo.base;

/**
 * 倒计时的一次计时，在主线程上执行
 */
class TimerTick implements Runnable {
    final TimerBase timer;

    TimerTick(TimerBase timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.tick();
    }
}
