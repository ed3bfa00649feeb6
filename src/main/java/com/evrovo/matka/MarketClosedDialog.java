/*
 * The whole dialog is built in the constructor from the market JSON, and the caller shows it. Both
 * buttons also close the dialog, as AlertDialog buttons do.
 */
package com.evrovo.matka;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * Tells the user that a market takes no bids now: the market's name as title, its open and close
 * times in the message, and two buttons that dismiss the dialog and report the choice.
 */
public class MarketClosedDialog extends AlertDialog {

    /** Callbacks for the dialog's two buttons. */
    public interface MarketDialogCallbacks {
        void onPrimaryAction();
        void onSecondaryAction();
    }

    public MarketClosedDialog(Context context, JSONObject market, MarketDialogCallbacks callbacks) {
        super(context);
        // A market with no "market" field gets the generic market-closed string as its title.
        setTitle(market.optString("market", context.getString(R.string.market_closed)));
        // Missing times are filled in as empty strings, so the format string still gets both of
        // its arguments.
        setMessage(context.getString(R.string.market_closed_message,
                market.optString("open_time", ""), market.optString("close_time", "")));
        // callbacks must not be null. It is called only on a button press, not when the dialog is
        // cancelled with Back.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (d, which) -> callbacks.onPrimaryAction());
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (d, which) -> callbacks.onSecondaryAction());
    }
}
