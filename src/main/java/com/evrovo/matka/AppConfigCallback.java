package com.evrovo.matka;

import app.support.ErrorLogger;

import android.util.Log;

import org.json.JSONObject;

/**
 * App Config Callback - Handles app config API response
 * Stores the app configuration and updates HomeActivity UI
 */
class AppConfigCallback implements ApiService.ApiCallback {
    public final HomeActivity homeActivity;
    
    public AppConfigCallback(HomeActivity activity) {
        this.homeActivity = activity;
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        HomeActivity activity = homeActivity;
        try {
            // A present, non-null "data" means the server sent all settings. An absent or null
            // value means the hash matched and nothing changed.
            boolean isConfigExists = response.has("data") && !response.isNull("data");
            
            // ✅ Hash-based smart config update logs
            if (isConfigExists) {
                Log.d("HomeActivity", "\u26a0\ufe0f Hash mismatch or first time - Server sent all settings");
            } else {
                // No data field = hash matched (no settings sent = optimized)
                Log.d("HomeActivity", "\u2705 Hash matched! Server skipped sending settings (optimization working)");
            }
            
            // Cache config using AppConfig
            HomeActivity.getAppConfig(activity).applyConfigResponse(response);
            // The response is applied in both cases. The flag only tells the UI step whether game
            // visibility can be skipped.
            boolean skipUiUpdate = !isConfigExists;
            activity.runOnUiThread(new ConfigApplyRunnable(this, skipUiUpdate));
            Log.d("HomeActivity", "App config loaded successfully");
        } catch (Exception e) {
            // If parsing or applying throws, this takes the error path, so news still loads.
            Log.e("HomeActivity", "Error parsing config response", e);
            activity.runOnUiThread(new ConfigErrorRunnable(this));
        }
    }
    
    @Override
    public void onError(String error) {
        ErrorLogger.log("Error loading app config: ", error, "HomeActivity");
        // Even on error, load latest news
        homeActivity.runOnUiThread(new ConfigErrorRunnable(this));
    }

}
