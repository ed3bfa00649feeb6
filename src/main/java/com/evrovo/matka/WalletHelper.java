/*
 * Keeps the wallet balance in AppConfig in step with the server and displays it. refreshWallet
 * fetches the balance through ApiService.getHome with the stored session and writes it to
 * AppConfig. bindWalletAmount reads it back through formatWalletAmount, so passing a rebinding
 * Runnable to refreshWallet shows the new value once it is stored.
 */
package com.evrovo.matka;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * The wallet balance held in AppConfig: formats it for display, binds it to a view, and
 * refreshes it from the server's session-checked home call.
 */
final class WalletHelper {
    private static final String TAG = "WalletHelper";

    private WalletHelper() {
    }

    /** "1250.75" shows as "₹1250" (decimals cut off); null or empty shows "₹0". */
    static String formatWalletAmount(String amount) {
        if (amount == null || amount.trim().isEmpty()) return "\u20b90";
        String whole = amount.trim();
        // Cuts at the first dot without rounding, so "-3.9" gives "-3", and ".5" gives an empty
        // string that the next line turns into "0".
        if (whole.contains(".")) whole = whole.substring(0, whole.indexOf('.'));
        return "\u20b9" + (whole.isEmpty() ? "0" : whole);
    }

    /** Shows the stored balance in the view; a null view is left alone. */
    static void bindWalletAmount(TextView view, Context context) {
        if (view != null) {
            // The view shows what AppConfig holds right now, so it must be bound again after a
            // refresh to show a new value.
            view.setText(formatWalletAmount(AppConfig.getInstance(context).getWalletAmount()));
        }
    }

    /**
     * Asks the server for the balance, stores it and then runs onDone (on the main thread, where
     * Volley delivers). Without a session nothing is sent and onDone does not run.
     */
    static void refreshWallet(Context context, Runnable onDone) {
        // The application context is used so the pending callback holds no activity that may
        // finish before the reply.
        Context app = context.getApplicationContext();
        String session = AuthManager.getInstance(app).getSessionToken();
        // With no session there is no request and no onDone call, so a caller relying on onDone to
        // rebind keeps showing the old value.
        if (session == null || session.isEmpty()) return;
        // Only the wallet field of the reply is used; the other arguments are fixed values.
        ApiService.getInstance(app).getHome(session, "", 0, 0.0d, new ApiService.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // A reply without wallet leaves the stored balance unchanged but still runs
                // onDone. A wallet value optDouble cannot read as a number is stored as 0.0.
                if (response.has("wallet")) {
                    AppConfig.getInstance(app).setWallet(response.optDouble("wallet", 0.0d));
                }
                if (onDone != null) onDone.run();
            }

            @Override
            public void onError(String error) {
                // On failure onDone never runs, so a caller waiting on it gets no signal of the
                // error.
                Log.e(TAG, "Wallet refresh failed: " + error);
            }
        });
    }
}
