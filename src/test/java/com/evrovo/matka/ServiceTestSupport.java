package com.evrovo.matka;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Test host helpers: the Robolectric device's network state, a fresh ApiService for this test's
 * application (the singleton outlives Robolectric's per-test application), and waiting for a
 * callback that Volley delivers on the main looper.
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
            for (int i = 0; i < 1000 && success.get() == null && error.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            return this;
        }
    }

    /** Makes the call and returns what reaches onSuccess; fails when onError is reached. */
    static JSONObject ok(Consumer<Result> call) throws InterruptedException {
        Result r = new Result();
        call.accept(r);
        r.await();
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
    static void network(boolean validated, boolean vpn) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(vpn ? NetworkCapabilities.TRANSPORT_VPN : NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (validated) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The ApiService of this test's application (the one of an earlier test is dropped). */
    static ApiService freshApiService() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = ApiService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return ApiService.getInstance(RuntimeEnvironment.getApplication());
    }
}
