/*
 * Checks under Robolectric the connectivity watch that MyApplication sets up: one registered
 * network callback, tracking of the current activity, and NoInternetDialog when validated internet
 * is lost. The main looper is idled after each change so posted UI work runs before the asserts.
 * The second test checks that the monitor counts networks and shows the dialog only when the last
 * one goes.
 */
package com.evrovo.matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

/**
 * MyApplication keeps the current activity and starts NetworkMonitor: losing validated internet
 * shows the no-internet dialog once, getting it back dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityWatchTest {

    @Test
    public void losingInternetShowsTheDialogOnceAndGettingItBackDismissesIt() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Exactly one callback is registered before any activity starts, so the application itself
        // sets up the monitor.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // After setup the activity is the application's current one, which later becomes the
        // dialog's owner.
        assertSame(activity, MyApplication.getInstance().getCurrentActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NoInternetDialog.getStaticInstance());

        // Callback delivery is switched on before the network changes below.
        shadowOf(cm).setNetworkCallbacksEnabled(true);
        // Going by the outcomes below, a first argument of true gives validated internet and false
        // takes it away.
        ServiceTestSupport.network(app, true, false);
        ServiceTestSupport.network(app, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        // a repeated loss event shows no second dialog
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // onLost is delivered once more to every callback after the loss was already reported.
            callback.onLost(cm.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        NoInternetDialog dialog = NoInternetDialog.getStaticInstance();
        assertTrue(dialog.isShowing());
        assertSame(activity, dialog.getOwnerActivity());
        // ShadowDialog counts every dialog shown during the test, so 1 proves the repeated loss
        // created no second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        ServiceTestSupport.network(app, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Restoring internet both dismisses the dialog and clears the static instance.
        assertFalse(dialog.isShowing());
        assertNull(NoInternetDialog.getStaticInstance());
    }

    @Test
    public void losingOneOfTwoValidatedNetworksShowsNoDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Robolectric.buildActivity(Activity.class).setup();
        // The registered callback is driven directly here with two networks of its own.
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        android.net.Network wifi = ShadowNetwork.newInstance(1);
        android.net.Network mobile = ShadowNetwork.newInstance(2);
        callback.onAvailable(wifi);
        callback.onAvailable(mobile);
        // Losing wifi while mobile is still available must show no dialog; only losing the last
        // network does.
        callback.onLost(wifi);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NoInternetDialog.getStaticInstance());
        callback.onLost(mobile);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NoInternetDialog.getStaticInstance().isShowing());
    }
}
