/*
 * Receives the updateMPIN reply after a first M-PIN is set, keeping the PIN the user typed until
 * then. A reply with a wallet field counts as success: the PIN is saved locally, the fields are
 * cleared, the activity is finished and the wallet amount is stored. Any other reply only shows a
 * warning, and both results run on the UI thread.
 */
package com.evrovo.matka;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class SetPinCallback implements ApiService.ApiCallback {
    public final MPinActivity activity;
    public final String pin;

    public SetPinCallback(MPinActivity activity, String pin) {
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.activity.runOnUiThread(() -> handleSuccess(response, this.pin));
    }

    private void handleSuccess(JSONObject response, String pin) {
        MPinActivity.runHideProgress(activity);
        try {
            if (response.has("wallet")) {
                MPinActivity.getAuthManager(activity).saveLocalPin(pin);
                MPinActivity.runShowToast(activity, activity.getString(R.string.mpin_set_successfully));
                MPinActivity.runClearFields(activity);
                // finish only schedules the close, so the wallet is still saved later in this same
                // call.
                activity.finish();
                if (response.has("wallet")) {
                    double walletAmount = response.getDouble("wallet");
                    MPinActivity.runSaveWalletAmount(activity, walletAmount);
                }
            } else {
                MPinActivity.runShowToast(activity, activity.getString(R.string.mpin_update_may_have_failed));
            }
        } catch (JSONException e) {
            Log.e("MPinActivity", "Error parsing home API response", e);
            MPinActivity.runShowToast(activity, activity.getString(R.string.error_parsing_response));
        }
    }

    @Override
    public void onError(String error) {
        // The error text is dropped; only the captured PIN is passed on.
        this.activity.runOnUiThread(() -> handleError(this.pin));
    }

    // On network failure the PIN is still stored locally
    private void handleError(String pin) {
        MPinActivity.runHideProgress(activity);
        MPinActivity.getAuthManager(activity).saveLocalPin(pin);
        MPinActivity.runShowToast(activity, activity.getString(R.string.mpin_set_successfully_offline));
        MPinActivity.runClearFields(activity);
        activity.finish();
    }
}
