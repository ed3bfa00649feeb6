/*
 * Forwards a dialog button click to a static DepositActivity handler, passing along the amount
 * captured at construction together with the dialog and the button index.
 */
package app.support;

import android.content.DialogInterface;

import com.evrovo.matka.DepositActivity;

public final class DepositDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DepositActivity activity;
    public final double amount;

    public DepositDialogListener(DepositActivity depositActivity, double d, int action) {
        this.action = action;
        this.activity = depositActivity;
        this.amount = d;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Action 0 goes to the main amount handler, and every other value goes to the alternate
        // one.
        switch (this.action) {
            case 0:
                DepositActivity.onAmountDialogClick(this.activity, this.amount, dialogInterface, i);
                break;
            default:
                DepositActivity.onAmountDialogAltClick(this.activity, this.amount, dialogInterface, i);
        }
    }
}
