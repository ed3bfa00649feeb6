/*
 * Result records one ApiCallback outcome in atomic references, await runs the main looper until
 * either value is set, and ok and fails wrap that for tests that expect success or failure.
 * network replaces the active network's capabilities on the shadow ConnectivityManager;
 * NetworkGuardTest and TestMyApplication use it to put the device on Wi-Fi or a VPN.
 */
package com.evrovo.matka;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Test host helpers: the Robolectric device's network state, and waiting for a callback that
 * Volley delivers on the main looper.
 */
final class ServiceTestSupport {

    /** Records what an ApiCallback receives. */
    static final class Result implements ApiService.ApiCallback {
        final AtomicReference<JSONObject> success = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();

        @Override
        public void onSuccess(JSONObject response) {
            success.set(response);
        }

        @Override
        public void onError(String message) {
            error.set(message);
        }

        /** Waits (at most 10 s) for either callback, running the main looper meanwhile. */
        Result await() throws InterruptedException {
            // 1000 rounds of 10 ms make the 10 s bound. The looper is idled each round because the
            // callbacks run there and would not run while the thread only sleeps.
            for (int i = 0; i < 1000 && success.get() == null && error.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // A last idle runs whatever is still queued, even when the time ran out.
            shadowOf(Looper.getMainLooper()).idle();
            return this;
        }
    }

    /** Makes the call and returns what reaches onSuccess; fails when onError is reached. */
    static JSONObject ok(Consumer<Result> call) throws InterruptedException {
        Result r = new Result();
        call.accept(r);
        r.await();
        // Judged by success alone: after a time-out both values are null, and the message reads
        // onError: null.
        if (r.success.get() == null) {
            throw new AssertionError("onError: " + r.error.get());
        }
        return r.success.get();
    }

    /** Makes the call and returns what reaches onError; fails when onSuccess is reached. */
    static String fails(Consumer<Result> call) throws InterruptedException {
        Result r = new Result();
        call.accept(r);
        r.await();
        if (r.error.get() == null) {
            throw new AssertionError("onSuccess: " + r.success.get());
        }
        return r.error.get();
    }

    private ServiceTestSupport() {
    }

    /** Sets the active network's capabilities: internet, validated or not, over a VPN or not. */
    static void network(Context context, boolean validated, boolean vpn) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // A VPN network gets the VPN transport and no NOT_VPN capability; any other network is
        // Wi-Fi with NOT_VPN.
        shadowOf(caps).addTransportType(vpn ? NetworkCapabilities.TRANSPORT_VPN : NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED);
        if (!vpn) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        }
        if (validated) {
            // Without VALIDATED the network still has INTERNET, which is the no-internet case
            // NetworkGuardTest builds.
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // The capabilities go to whatever network is active and replace the ones it had.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
