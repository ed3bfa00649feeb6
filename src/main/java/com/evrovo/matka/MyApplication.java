/*
 * The application object stores itself in a static field in onCreate and registers as its own
 * lifecycle listener. As a result, every activity's created, started and resumed events overwrite
 * currentActivity. NetworkMonitor is started once here, after the field is set, so getInstance()
 * already returns this object when monitoring begins.
 */
package com.evrovo.matka;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.support.NetworkMonitor;

/**
 * The app's Application: keeps the activity in front, for the dialogs of the network guard,
 * and starts the connectivity watch (NetworkMonitor).
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until onCreate runs.
     */
    private static MyApplication instance;
    private Activity currentActivity;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The activity created or brought to front last, until it is destroyed; or null.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        NetworkMonitor.getInstance(this).startMonitoring();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only when the destroyed activity is the tracked one. Destroying an
        // older activity in the back stack keeps the front one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
