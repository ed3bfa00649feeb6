package com.evrovo.matka;

import app.support.NetworkMonitor;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of MyApplication (the "Test" prefix). Each test is a fresh app
 * process, but Robolectric keeps static fields between tests: the process-wide singletons of the
 * last test are dropped here, and the device starts on validated Wi-Fi, as a phone usually does.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        NetworkMonitor.instance = null;
        NoInternetDialog stale = NoInternetDialog.getStaticInstance();
        if (stale != null) {
            stale.dismiss();
        }
        try {
            Field api = ApiService.class.getDeclaredField("instance");
            api.setAccessible(true);
            api.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ServiceTestSupport.network(this, true, false);
        super.onCreate();
    }
}
