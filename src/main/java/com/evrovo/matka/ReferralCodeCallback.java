/*
 * Fills a TextView with the user's referral code. Both onSuccess and onError post a
 * UiSuccessRunnable to the UI thread, with code 3 carrying the response and code 4 carrying the
 * error text. dispatchSuccess and dispatchError give that runnable access to displayReferralCode
 * and displayError. Every outcome other than a non-empty code shows the not_available string.
 */
package com.evrovo.matka;

import app.support.ErrorLogger;

import android.util.Log;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles referral code fetch API response
 */
class ReferralCodeCallback implements ApiService.ApiCallback {
    public final HomeActivity homeActivity;
    /**
     * The view to fill, fixed at construction and handed on to the posted runnable.
     */
    public final TextView textView;
    
    public ReferralCodeCallback(HomeActivity activity, TextView textView) {
        this.homeActivity = activity;
        this.textView = textView;
    }
    
    public static void dispatchError(ReferralCodeCallback callback, String error, TextView textView) {
        callback.displayError(error, textView);
    }
    
    public static void dispatchSuccess(ReferralCodeCallback callback, JSONObject response, TextView textView) {
        callback.displayReferralCode(response, textView);
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        homeActivity.runOnUiThread(new UiSuccessRunnable(this, response, textView, 3));
    }
    
    @Override
    public void onError(String error) {
        homeActivity.runOnUiThread(new UiSuccessRunnable(this, error, textView, 4));
    }
    
    private void displayReferralCode(JSONObject response, TextView textView) {
        HomeActivity activity = homeActivity;
        try {
            if (response.has("data")) {
                // A present data value is read as a string and then upper-cased, so a code of
                // abc123 is shown as ABC123.
                String code = response.getString("data");
                if (code != null && !code.isEmpty()) {
                    code = code.toUpperCase(); // Convert to uppercase
                    textView.setText(code);
                    Log.d("HomeActivity", "Referral code loaded: " + code);
                } else {
                    // An empty code is treated like a missing one and shows not_available.
                    textView.setText(activity.getString(R.string.not_available));
                }
            } else {
                textView.setText(activity.getString(R.string.not_available));
            }
        } catch (JSONException e) {
            Log.e("HomeActivity", "Error parsing referral response", e);
            textView.setText(activity.getString(R.string.not_available));
        }
    }
    
    /**
     * The error text is only logged; the user sees not_available instead.
     */
    private void displayError(String error, TextView textView) {
        ErrorLogger.log("Error loading referral code: ", error, "HomeActivity");
        textView.setText(homeActivity.getString(R.string.not_available));
    }

}
