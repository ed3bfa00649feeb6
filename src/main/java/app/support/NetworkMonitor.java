/*
 * Keeps one app-wide no-internet dialog in step with network state. The single instance, built on
 * the application context, registers a ConnectivityManager callback for networks that have
 * internet and are validated, and tracks which of those are up. It shows the dialog on the current
 * activity when none are left and dismisses it when one appears. Both startMonitoring and
 * stopMonitoring check isMonitoring, so repeated calls do nothing. Callbacks run off the main
 * thread, and every dialog change is posted to the main looper.
 */
package app.support;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evrovo.matka.MyApplication;
import com.evrovo.matka.NetworkConnectivityHelper;
import com.evrovo.matka.NoInternetDialog;

public class NetworkMonitor {
    private static final String TAG = "NetworkMonitor";
    /**
     * Created lazily by getInstance and never cleared, so once it exists, later context arguments
     * are ignored.
     */
    public static NetworkMonitor instance;
    /**
     * Holds the application context rather than the caller's activity, so the singleton does not
     * keep an activity alive.
     */
    public final Context appContext;
    public final ConnectivityManager connectivityManager;
    public ConnectivityManager.NetworkCallback networkCallback;
    public BroadcastReceiver connectivityReceiver;
    /**
     * This is set even when the ConnectivityManager is null or registration threw, so a failed
     * start is not retried until stopMonitoring runs.
     */
    public boolean isMonitoring = false;
    /** The validated networks the callback has reported and not yet lost. */
    public final java.util.Set<Network> validatedNetworks = new java.util.HashSet<>();

    private NetworkMonitor(Context context) {
        this.appContext = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public void startMonitoring() {
        if (isMonitoring) {
            Log.d(TAG, "Network monitoring already started");
            return;
        }

        Log.d(TAG, "Starting network monitoring...");

        // Register NetworkCallback
        registerNetworkCallback();

        // The explicit check that follows is needed because the callback reports only networks
        // that match. With none up at start it stays silent, and the dialog would not appear until
        // a network came and went.
        isMonitoring = true;

        // Initial check
        checkInitialConnectivity();
    }

    public void stopMonitoring() {
        if (!isMonitoring) {
            return;
        }

        Log.d(TAG, "Stopping network monitoring...");

        unregisterNetworkCallback();

        isMonitoring = false;
    }

    private void checkInitialConnectivity() {
        // This uses the helper's own idea of "connected" rather than validatedNetworks, since the
        // callback may not have reported anything yet.
        if (!NetworkConnectivityHelper.isConnected(appContext)) {
            Log.d(TAG, "Initial check - No internet, showing dialog");
            showDialogOnMain();
        } else {
            Log.d(TAG, "Initial check - Internet available");
        }
    }

    // ==================== NetworkCallback ====================

    private void registerNetworkCallback() {
        // Without a ConnectivityManager no callback is registered, yet startMonitoring still marks
        // monitoring as on, and only the initial check can show the dialog.
        if (connectivityManager == null) {
            Log.e(TAG, "ConnectivityManager is null");
            return;
        }

        // A network that is connected but not yet validated does not match, so it never reaches
        // onAvailable.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build();

        // These callbacks do not run on the main thread, so every dialog action is posted to the
        // main looper. Losing one network shows the dialog only when no validated one is left.
        validatedNetworks.clear();
        // For example, with two validated networks A and B up, losing A leaves B in the set and
        // shows nothing. Losing B then empties the set and the dialog is posted.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Log.d(TAG, "Network available: " + network);
                validatedNetworks.add(network);
                onNetworkAvailable();
            }

            @Override
            public void onLost(Network network) {
                Log.e(TAG, "Network lost: " + network);
                validatedNetworks.remove(network);
                if (validatedNetworks.isEmpty()) onNetworkLost();
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                // Both capabilities must hold. A network that loses validation but stays connected
                // is removed here even though onLost is not called.
                boolean hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                if (hasInternet) {
                    Log.d(TAG, "Network capabilities changed - Internet available");
                    validatedNetworks.add(network);
                    onNetworkAvailable();
                } else {
                    Log.e(TAG, "Network capabilities changed - Internet unavailable");
                    validatedNetworks.remove(network);
                    if (validatedNetworks.isEmpty()) onNetworkLost();
                }
            }
        };

        try {
            // Any exception from registering is only logged. networkCallback stays assigned, and
            // monitoring still counts as started.
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
            Log.d(TAG, "NetworkCallback registered successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error registering NetworkCallback: " + e.getMessage());
        }
    }

    private void unregisterNetworkCallback() {
        // The reference is nulled only after a successful unregister. A failure is logged and the
        // reference is kept until the next start replaces it.
        if (networkCallback != null && connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
                Log.d(TAG, "NetworkCallback unregistered");
            } catch (Exception e) {
                Log.e(TAG, "Error unregistering NetworkCallback: " + e.getMessage());
            }
        }
    }

    // ==================== BroadcastReceiver ====================

    private void registerConnectivityReceiver() {
        // Maps the platform connectivity broadcast onto the same available and lost paths as the
        // callback, without touching validatedNetworks.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent's contents are not read. Connectivity is checked again through the
                // helper, so each broadcast reflects the state at delivery time.
                boolean isConnected = NetworkConnectivityHelper.isConnected(context);

                if (isConnected) {
                    Log.d(TAG, "Network available (BroadcastReceiver)");
                    onNetworkAvailable();
                } else {
                    Log.e(TAG, "Network lost (BroadcastReceiver)");
                    onNetworkLost();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        try {
            appContext.registerReceiver(connectivityReceiver, intentFilter);
            Log.d(TAG, "BroadcastReceiver registered successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error registering BroadcastReceiver: " + e.getMessage());
        }
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            try {
                appContext.unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
                Log.d(TAG, "BroadcastReceiver unregistered");
            } catch (Exception e) {
                Log.e(TAG, "Error unregistering BroadcastReceiver: " + e.getMessage());
            }
        }
    }

    // ==================== Dialog Management ====================

    private void onNetworkAvailable() {
        dismissDialogOnMain();
    }

    private void onNetworkLost() {
        showDialogOnMain();
    }

    private void dismissDialogOnMain() {
        // A new main-looper Handler is made per post, so the dismissal runs on the main thread,
        // where dialogs must be touched.
        new Handler(Looper.getMainLooper()).post(() -> dismissDialog());
    }

    private void showDialogOnMain() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The same handler is passed on so that a delayed retry is also posted to the main thread.
        handler.post(() -> showDialogFromHandler(handler));
    }

    private static void dismissDialog() {
        NoInternetDialog dialog = NoInternetDialog.getStaticInstance();
        // Only a showing dialog is dismissed. Whether its activity is still valid changes only the
        // log message.
        if (dialog != null && dialog.isShowing()) {
            if (dialog.isActivityValid()) {
                dialog.dismiss();
                Log.d(TAG, "Internet connected - Dialog dismissed");
            } else {
                Log.d(TAG, "Internet connected - Dialog activity destroyed, clearing reference");
                dialog.dismiss();
            }
        }
    }

    private void showDialogIfNotShowing() {
        Activity activity = getCurrentActivity();
        // This runs once, half a second after a failed first attempt. If there is still no live
        // activity it gives up with no further retry.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            NoInternetDialog dialog = NoInternetDialog.getStaticInstance();
            // The shared dialog is checked again because another post may have shown it during the
            // delay.
            if (dialog == null || !dialog.isShowing()) {
                new NoInternetDialog(activity).show();
                Log.d(TAG, "Internet disconnected - Dialog shown (delayed)");
            }
        }
    }

    private void showDialogFromHandler(Handler handler) {
        NoInternetDialog dialog = NoInternetDialog.getStaticInstance();
        // The dialog is shared through a static instance, so a second loss while it is up opens no
        // second copy.
        if (dialog != null && dialog.isShowing()) {
            Log.d(TAG, "Dialog already showing, skipping");
            return;
        }

        try {
            Activity currentActivity = getCurrentActivity();
            // A null or finishing activity counts as not ready and is retried once after 500 ms. A
            // destroyed one is dropped with no retry.
            if (currentActivity != null && !currentActivity.isFinishing()) {
                // Additional check for destroyed activity
                if (currentActivity.isDestroyed()) {
                    Log.d(TAG, "Cannot show dialog - activity is destroyed");
                    return;
                }

                new NoInternetDialog(currentActivity).show();
                Log.d(TAG, "Internet disconnected - Dialog shown automatically");
            } else {
                handler.postDelayed(() -> showDialogIfNotShowing(), 500);
            }
        } catch (Exception e) {
            // Showing a dialog on a dying activity can throw, so failures are logged instead of
            // crashing the main thread.
            Log.e(TAG, "Error showing no internet dialog: " + e.getMessage());
        }
    }

    /**
     * Returns null when the application object is unset or reports no activity, and also when the
     * lookup throws. Callers treat null as not ready.
     */
    private Activity getCurrentActivity() {
        try {
            MyApplication myApp = MyApplication.getInstance();
            if (myApp != null) {
                return myApp.getCurrentActivity();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting current activity: " + e.getMessage());
        }
        return null;
    }
}
