/*
 * Callers use the static show, which keeps the created dialog in a static field. A second call on
 * the same activity while the dialog shows does nothing. The dialog can't be cancelled, so its
 * button is the only way out.
 */
package com.evrovo.matka;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shown when the device is rooted or has root or hacking apps: the app cannot go on, and its
 * one button closes the app.
 */
public class RootDialog extends Dialog {
    private static RootDialog showing;

    private RootDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
        setContentView(R.layout.dialog_guard);
        setCancelable(false);
        ((TextView) findViewById(R.id.guard_title)).setText(R.string.root_dialog_title);
        ((TextView) findViewById(R.id.guard_message)).setText(R.string.root_dialog_message);
        Button button = findViewById(R.id.guard_button);
        button.setText(R.string.root_dialog_exit);
        button.setOnClickListener(v -> {
            dismiss();
            // finishAffinity closes this activity and the activities below it in the same task
            // that share its affinity.
            activity.finishAffinity();
        });
    }

    /**
     * Shows the dialog on the activity, unless it already shows there or the activity is gone.
     */
    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || (showing != null && showing.isShowing() && showing.getOwnerActivity() == activity)) {
            return;
        }
        showing = new RootDialog(activity);
        showing.show();
    }
}
