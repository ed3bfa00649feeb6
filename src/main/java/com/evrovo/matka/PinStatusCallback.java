/*
 * Handles the home API reply for MPinActivity's status check, matching the server's view of the
 * M-PIN against the locally stored one before the screen picks its form. Both results move to the
 * UI thread, and every path hides progress first. A failure reported by the server, a parse error
 * or a network error all fall back to the local-only check.
 */
package com.evrovo.matka;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class PinStatusCallback implements ApiService.ApiCallback {
    public final MPinActivity activity;

    public PinStatusCallback(MPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        this.activity.runOnUiThread(() -> handleSuccess(response));
    }

    @Override
    public void onError(String error) {
        this.activity.runOnUiThread(() -> handleError(error));
    }

    private void handleSuccess(JSONObject response) {
        MPinActivity.runHideProgress(activity);
        try {
            // A reply without a success field counts as success.
            boolean success = response.has("success") ? response.getBoolean("success") : true;
            if (success) {
                // mpin_set decides when present; otherwise a non-empty mpin string means set.
                // Example: {"mpin":""} gives false, and {"mpin_set":false,"mpin":"1234"} also
                // gives false.
                boolean isPinSetFromApi = response.has("mpin_set") ? response.getBoolean("mpin_set") : response.has("mpin") && !response.getString("mpin").isEmpty();
                boolean isPinSetLocally = MPinActivity.getAuthManager(activity).hasLocalPin();
                // Set on the server but not locally: the server's mpin, if it is sent, becomes the
                // local PIN.
                if (isPinSetFromApi && !isPinSetLocally) {
                    if (response.has("mpin")) {
                        MPinActivity.getAuthManager(activity).saveLocalPin(response.getString("mpin"));
                    }
                } else if (!isPinSetFromApi && isPinSetLocally) {
                    // Only clear the local PIN when the server explicitly returns an empty one
                    boolean mpinCleared = response.has("mpin") && response.optString("mpin", "").isEmpty();
                    if (mpinCleared) {
                        MPinActivity.getAuthManager(activity).clearLocalPin();
                    }
                }
                String localPin = MPinActivity.getAuthManager(activity).getMpin();
                // The PIN counts as set if the server says so or a local PIN remains, so a local
                // PIN that was not cleared keeps the update form.
                boolean finalIsPinSet = isPinSetFromApi || localPin != null && !localPin.isEmpty();
                MPinActivity.runUpdatePinStatusUI(activity, finalIsPinSet);
                if (response.has("wallet")) {
                    // A non-numeric wallet value throws JSONException here, which leads to the
                    // parse-error toast and the local fallback.
                    double walletAmount = response.getDouble("wallet");
                    MPinActivity.runSaveWalletAmount(activity, walletAmount);
                    Log.d("MPinActivity", "Current wallet amount: " + walletAmount);
                }
            } else {
                String message = response.optString("message", "Failed to check M-PIN status");
                MPinActivity.runShowToast(activity, message);
                MPinActivity.runLocalPinStatusCheck(activity);
            }
        } catch (JSONException e) {
            Log.e("MPinActivity", "Error parsing home API response", e);
            MPinActivity.runShowToast(activity, activity.getString(R.string.error_parsing_response));
            MPinActivity.runLocalPinStatusCheck(activity);
        }
    }

    private void handleError(String error) {
        MPinActivity.runHideProgress(activity);
        MPinActivity.runShowToast(activity, activity.getString(R.string.network_error, error));
        MPinActivity.runLocalPinStatusCheck(activity);
    }
}
