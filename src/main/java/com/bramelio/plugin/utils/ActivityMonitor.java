/*
 * Logs lifecycle events of chosen activities. The single instance registers itself with the
 * Application, so it hears every activity in the app, but log() writes only for activities added
 * through register(). An activity leaves the set right after its destroy event is logged.
 */
package com.bramelio.plugin.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bramelio.plugin.log.LogUtils;

import java.util.HashSet;

/**
 * 插件Activity生命周期监听(记录日志)
 */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    private static ActivityMonitor instance = null;

    /**
     * 已登记监听的Activity
     */
    private final HashSet watched = new HashSet();

    /**
     * The application context must be an Application, or this cast fails.
     */
    private ActivityMonitor(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    /**
     * Only the first call's context matters; later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized ActivityMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityMonitor(context);
        }
        return instance;
    }

    /**
     * 登记需要监听的Activity
     */
    public void register(Activity activity) {
        // Events before registration, such as an earlier onCreate, are not logged. Adding the same
        // activity twice has no further effect.
        watched.add(activity);
    }

    private void log(Activity activity, String state) {
        if (watched.contains(activity)) {
            LogUtils.d(activity.getLocalClassName() + " " + state);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log(activity, "onSaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroy");
        watched.remove(activity);
    }
}
