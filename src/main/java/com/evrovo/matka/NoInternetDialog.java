/*
 * The static show methods are the entry points: they refuse a dead activity or a duplicate on the
 * same activity, then build and show a new dialog. The overridden show records the instance and
 * the overridden dismiss clears it, so getStaticInstance returns the last dialog shown until it
 * closes. Back and outside touches can't close the dialog. Only Retry with working internet, or a
 * dismiss call from code, closes it.
 */
package com.evrovo.matka;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shown while there is no validated internet; one at a time (the static instance). Retry closes
 * it once internet is back and then tells the listener; NetworkMonitor closes it too.
 */
public class NoInternetDialog extends Dialog {
    /**
     * Holds only the newest dialog shown. If a dialog opens on a second activity while one is
     * still up on the first, this points at the second.
     */
    private static NoInternetDialog staticInstance;
    private final Activity activity;

    /**
     * Told when Retry finds internet back.
     */
    public interface RetryListener {
        void onRetry();
    }

    public NoInternetDialog(Activity activity) {
        this(activity, null);
    }

    private NoInternetDialog(Activity activity, RetryListener listener) {
        super(activity);
        setOwnerActivity(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_guard);
        setCancelable(false);
        ((TextView) findViewById(R.id.guard_title)).setText(R.string.no_internet_title);
        ((TextView) findViewById(R.id.guard_message)).setText(R.string.no_internet_message);
        Button button = findViewById(R.id.guard_button);
        button.setText(R.string.retry);
        // Retry with no internet does nothing and leaves the dialog up.
        button.setOnClickListener(v -> {
            if (NetworkConnectivityHelper.isConnected(activity)) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog is not blocked by this one.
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
     * Shows the dialog on the activity, unless one already shows there or the activity is gone.
     */
    public static void show(Activity activity, RetryListener listener) {
        // The duplicate check works per owner activity, so a dialog showing on another activity
        // does not block one here.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || (staticInstance != null && staticInstance.isShowing() && staticInstance.getOwnerActivity() == activity)) {
            return;
        }
        new NoInternetDialog(activity, listener).show();
    }

    /**
     * The dialog showing now, or null.
     */
    public static NoInternetDialog getStaticInstance() {
        return staticInstance;
    }

    @Override
    public void show() {
        staticInstance = this;
        super.show();
    }

    /**
     * Whether the activity it shows on is still alive.
     */
    public boolean isActivityValid() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Closes the dialog; a window already gone with its activity is only logged.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (RuntimeException e) {
            // The finally block clears the static reference even when super.dismiss throws, so a
            // dialog whose window is already gone does not block later shows.
            Log.w("NoInternetDialog", "Dismiss after the activity was gone: " + e.getMessage());
        } finally {
            if (staticInstance == this) {
                staticInstance = null;
            }
        }
    }
}
