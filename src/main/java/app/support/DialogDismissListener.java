/*
 * Routes a click on a dialog button to a static HomeActivity handler, chosen by the integer code
 * fixed at construction, and passes along the dialog and the clicked view.
 */
package app.support;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evrovo.matka.HomeActivity;

/**
 * Click listener on a dialog's button; code 1 is the withdrawal-disabled dialog's OK, which
 * closes the dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final int code;

    public DialogDismissListener(AlertDialog dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // The code is checked at click time, not in the constructor, so a listener made with
        // another code fails only when its button is pressed.
        if (code != 1) throw new IllegalArgumentException("Unknown dialog action " + code);
        HomeActivity.invokeDismissWithdrawalDialog(dialog, v);
    }
}
