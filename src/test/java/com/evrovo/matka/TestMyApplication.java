/*
 * Runs its resets in order before super.onCreate, so MyApplication starts with ApiService unset,
 * the network on validated Wi-Fi and no leftover no-internet dialog.
 */
package com.evrovo.matka;

import app.support.NetworkMonitor;

import com.android.volley.RequestQueue;
import com.evrovo.matka.standin.ApiStandIn;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of MyApplication (the "Test" prefix). It starts the API
 * stand-in before ApiService can read its BASE_URL, so no test reaches the real host. Each test
 * is a fresh app process, but Robolectric keeps static fields between tests: the process-wide
 * singletons of the last test are dropped here, and the device starts on validated Wi-Fi.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            ApiStandIn.start();
            Field api = ApiService.class.getDeclaredField("instance");
            api.setAccessible(true);
            Object old = api.get(null);
            if (old != null) {
                Field queue = ApiService.class.getDeclaredField("requestQueue");
                queue.setAccessible(true);
                ((RequestQueue) queue.get(old)).stop();
                api.set(null, null);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        NetworkMonitor.instance = null;
        // Dismissed so a dialog shown by the last test does not stay showing.
        NoInternetDialog stale = NoInternetDialog.getStaticInstance();
        if (stale != null) {
            stale.dismiss();
        }
        ServiceTestSupport.network(this, true, false);
        super.onCreate();
    }
}
