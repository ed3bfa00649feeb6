/*
 * Wraps an AlertDialog that is built once in the constructor. Its OK button calls onConfirm and
 * every cancel path calls onCancel, so a caller supplies the listener and then calls show.
 */
package com.evrovo.matka;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A yes/cancel question with a title and message; the listener hears which was chosen.
 */
class ConfirmDialog {

    /** The listener of a confirm dialog: DialogCallbacks under the name its callers use. */
    interface ConfirmDialogListener extends DialogCallbacks {
    }

    /**
     * Created once in the constructor, so repeated calls to show display the same dialog.
     */
    private final AlertDialog dialog;

    ConfirmDialog(Context context, String title, String message, ConfirmDialogListener listener) {
        // Back or an outside tap counts as cancel, like the cancel button.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
    }

    /**
     * Must run on the UI thread, and context should be an activity so the dialog has a window to
     * attach to.
     */
    void show() {
        dialog.show();
    }
}
