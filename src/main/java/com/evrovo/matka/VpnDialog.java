/*
 * A non-cancellable dialog that reuses the dialog_guard layout with VPN texts. show keeps at most
 * one visible instance per activity through the static showing field. Retry re-runs
 * VpnDetectionHelper.isVpnActive and only closes the dialog and calls the listener when no VPN
 * remains, so while a VPN stays on, Retry does nothing.
 */
package com.evrovo.matka;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shown while a VPN is active. Retry closes it once the VPN is off and then tells the listener.
 */
public class VpnDialog extends Dialog {
    /**
     * Holds the last dialog created; it is only replaced by the next show, not cleared on
     * dismissal.
     */
    private static VpnDialog showing;

    /**
     * Told when Retry finds the VPN off.
     */
    public interface RetryListener {
        void onRetry();
    }

    private VpnDialog(Activity activity, RetryListener listener) {
        super(activity);
        setOwnerActivity(activity);
        setContentView(R.layout.dialog_guard);
        // Back and outside touches cannot close it, so Retry is the only way out.
        setCancelable(false);
        ((TextView) findViewById(R.id.guard_title)).setText(R.string.vpn_dialog_title);
        ((TextView) findViewById(R.id.guard_message)).setText(R.string.vpn_dialog_message);
        Button button = findViewById(R.id.guard_button);
        button.setText(R.string.retry);
        button.setOnClickListener(v -> {
            if (!VpnDetectionHelper.isVpnActive(activity)) {
                // dismiss runs before onRetry, so the listener always runs with this dialog
                // already closed.
                dismiss();
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }

    public static void show(Activity activity) {
        show(activity, null);
    }

    /**
     * Shows the dialog on the activity, unless it already shows there or the activity is gone.
     */
    public static void show(Activity activity, RetryListener listener) {
        // A finishing or destroyed activity cannot show a window, so nothing is shown for it. A
        // visible dialog on the same activity blocks a second one, but a dialog on another
        // activity does not, and that one stops being tracked once showing is replaced.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || (showing != null && showing.isShowing() && showing.getOwnerActivity() == activity)) {
            return;
        }
        showing = new VpnDialog(activity, listener);
        showing.show();
    }
}
