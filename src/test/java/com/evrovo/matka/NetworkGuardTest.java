/*
 * Each test puts the device into one blocking condition and calls blocked(), which makes a
 * getReferral call and checks both sides. The callback must receive only the expected error,
 * ApiStandIn's request count must not move, and the newest dialog must be showing, owned by the
 * activity setUp built.
 */
package com.evrovo.matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.evrovo.matka.standin.ApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The guard before every ApiService call: a rooted device, an active VPN or no validated
 * internet each show their dialog on the current activity and reach onError; nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkGuardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        api = ApiService.getInstance(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Makes a call, checks its onError text and that nothing reached the server; returns the dialog. */
    private Dialog blocked(String expectedError) throws Exception {
        int served = ApiStandIn.requestCount;
        ServiceTestSupport.Result r = new ServiceTestSupport.Result();
        api.getReferral("token", r);
        // Checked before any looper run or wait, so onError must be reached synchronously inside
        // the call.
        assertEquals(expectedError, r.error.get());
        // The wait and idle give a request that was sent anyway time to be counted, and an
        // onSuccess time to arrive, so the two checks below can catch either.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(r.success.get());
        assertEquals(served, ApiStandIn.requestCount);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(activity, dialog.getOwnerActivity());
        return dialog;
    }

    @Test
    public void rootOrHackingAppShowsTheRootDialog() throws Exception {
        PackageInfo magisk = new PackageInfo();
        // Installing this one package on the shadow package manager is enough to trip the root
        // check.
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(app.getPackageManager()).installPackage(magisk);
        assertTrue(blocked("Security threat detected. App cannot proceed.") instanceof RootDialog);
    }

    @Test
    public void activeVpnShowsTheVpnDialog() throws Exception {
        // The network is validated but over VPN, so only the VPN condition holds and the VPN
        // dialog is the one expected.
        ServiceTestSupport.network(app, true, true);
        assertTrue(blocked("VPN is enabled. Please disable VPN to continue.") instanceof VpnDialog);
    }

    @Test
    public void noValidatedInternetShowsTheNoInternetDialog() throws Exception {
        ServiceTestSupport.network(app, false, false);
        Dialog dialog = blocked("No internet connection. Please check your network settings.");
        // The no-internet dialog is checked as the same object NoInternetDialog keeps statically,
        // not just by its type.
        assertSame(NoInternetDialog.getStaticInstance(), dialog);
    }
}
