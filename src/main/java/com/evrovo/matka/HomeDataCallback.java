/*
 * Applies a home data response on the UI thread. onSuccess posts a HomeUiRunnable with code 15,
 * and dispatchHomeData lets it reach applyHomeData. applyHomeData returns early for a blocked user
 * and otherwise updates the wallet display. onError only logs.
 */
package com.evrovo.matka;

import app.support.ErrorLogger;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles home data fetch API response
 */
class HomeDataCallback implements ApiService.ApiCallback {
    public final HomeActivity homeActivity;
    
    public HomeDataCallback(HomeActivity activity) {
        this.homeActivity = activity;
    }
    
    public static void dispatchHomeData(HomeDataCallback callback, JSONObject response) {
        callback.applyHomeData(response);
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        homeActivity.runOnUiThread(new HomeUiRunnable(15, this, response));
    }
    
    @Override
    public void onError(String error) {
        ErrorLogger.log("Error loading home data: ", error, "HomeActivity");
    }
    
    private void applyHomeData(JSONObject response) {
        try {
            // ✅ Check block status first - use centralized UserBlockHelper
            if (UserBlockHelper.checkAndHandleBlockStatus(homeActivity, response)) {
                return;
            }
            
            // A missing success flag counts as true, unlike the bell callbacks, where missing
            // means false; a value that is not a boolean throws and is caught below.
            boolean success = response.has("success") ? response.getBoolean("success") : true;
            if (success) {
                // Update wallet - use HomeActivity method
                if (response.has("wallet")) {
                    // A wallet value that cannot be read as a number throws and skips the
                    // notification step.
                    double wallet = response.getDouble("wallet");
                    HomeActivity.invokeUpdateWalletDisplayValue(homeActivity, wallet);
                    Log.d("HomeActivity", "Wallet updated: " + wallet);
                }
                
                // Log new notifications
                if (response.has("new_notification")) {
                    // The count is only logged; zero or a negative value logs nothing.
                    int newNotification = response.getInt("new_notification");
                    if (newNotification > 0) {
                        Log.d("HomeActivity", "New notifications: " + newNotification);
                    }
                }
                
                Log.d("HomeActivity", "Home data with M-PIN loaded successfully");
            }
        } catch (JSONException e) {
            // Only JSONException is caught, and earlier steps stay applied, so the wallet is
            // already updated when new_notification turns out to be malformed.
            Log.e("HomeActivity", "Error parsing home response", e);
        }
    }

}
