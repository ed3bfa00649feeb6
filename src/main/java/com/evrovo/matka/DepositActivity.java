/*
 * Adds two static dialog click handlers to a plain AppCompatActivity; callers pass the activity,
 * an amount, the dialog and the button pressed.
 */
package com.evrovo.matka;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the app opens by intent; its own content is not part of this code base.
 */
public class DepositActivity extends AppCompatActivity {

    /** The amount dialog's click (DepositDialogListener action 0): dismisses the dialog. */
    public static void onAmountDialogClick(DepositActivity activity, double amount, DialogInterface dialog, int which) {
        // Only the dialog is used; the amount and the button index do not change the outcome.
        dialog.dismiss();
    }

    /** The amount dialog's other click (any other action): dismisses the dialog. */
    public static void onAmountDialogAltClick(DepositActivity activity, double amount, DialogInterface dialog, int which) {
        // Gives the same outcome as onAmountDialogClick, so which handler is chosen makes no
        // difference here.
        dialog.dismiss();
    }
}
