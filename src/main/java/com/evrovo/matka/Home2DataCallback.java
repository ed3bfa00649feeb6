/*
 * Processes the home2 response. It logs the response keys and a preview of banner images and popup
 * messages, checks block status, stores the data in AppConfig, and then posts HomeRefreshRunnable
 * to the UI thread to redraw. A blocked user, an exception or onError each end by dismissing the
 * loading overlay and stopping the swipe refresh indicator. The blocked and error cases post
 * StopRefreshRunnable or StopRefreshOnErrorRunnable, while the exception path calls the layout
 * directly. Those runnables read homeActivity back through this callback.
 */
package com.evrovo.matka;

import app.support.ErrorLogger;

import android.util.Log;

import org.json.JSONObject;

/**
 * Home2 Data Callback - Handles home2 API response
 * Logs banner images and messages, updates AppConfig, and refreshes UI
 */
class Home2DataCallback implements ApiService.ApiCallback {
    public final HomeActivity homeActivity;
    
    public Home2DataCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        HomeActivity activity = homeActivity;
        try {
            Log.d("HomeActivity", "=== [Banner/Popup] Home2 API Response Received ===");
            Log.d("HomeActivity", "[Banner/Popup] Home2 data loaded successfully in HomeActivity");
            
            // Log full response structure
            if (response != null) {
                // Keys are gathered only for logging, in whatever order JSONObject returns them.
                java.util.Iterator<String> keys = response.keys();
                java.util.List<String> keyList = new java.util.ArrayList<>();
                if (keys != null) {
                    while (keys.hasNext()) {
                        keyList.add(keys.next());
                    }
                }
                Log.d("HomeActivity", "[Banner/Popup] Response keys: " + keyList.toString());
                
                // Check for images
                if (response.has("images")) {
                    org.json.JSONArray imagesArray = response.optJSONArray("images");
                    Log.d("HomeActivity", "[Banner/Popup] Images array found: " + (imagesArray != null ? imagesArray.length() + " items" : "null"));
                    if (imagesArray != null && imagesArray.length() > 0) {
                        // Logs at most the first three images; an entry that is not an object logs
                        // an error and the loop continues with the next index.
                        for (int i = 0; i < Math.min(imagesArray.length(), 3); i++) {
                            try {
                                org.json.JSONObject img = imagesArray.getJSONObject(i);
                                String imageUrl = img.optString("image", "");
                                Log.d("HomeActivity", "[Banner/Popup] Image[" + i + "]: " + imageUrl);
                            } catch (Exception e) {
                                Log.e("HomeActivity", "[Banner/Popup] Error reading image[" + i + "]", e);
                            }
                        }
                    }
                } else {
                    Log.w("HomeActivity", "[Banner/Popup] No 'images' key found in response");
                }
                
                // Check for messages
                if (response.has("msgs")) {
                    org.json.JSONObject msgsObj = response.optJSONObject("msgs");
                    Log.d("HomeActivity", "[Banner/Popup] Messages object found: " + (msgsObj != null ? "present" : "null"));
                    if (msgsObj != null) {
                        String textMsg = msgsObj.optString("text_msg", "");
                        String imageMsg = msgsObj.optString("image_msg", "");
                        // The text message is logged only by its length, while the image message
                        // is logged in full.
                        Log.d("HomeActivity", "[Banner/Popup] Popup text_msg: " + (textMsg.isEmpty() ? "empty" : "present (" + textMsg.length() + " chars)"));
                        Log.d("HomeActivity", "[Banner/Popup] Popup image_msg: " + (imageMsg.isEmpty() ? "empty" : imageMsg));
                    }
                } else {
                    Log.w("HomeActivity", "[Banner/Popup] No 'msgs' key found in response");
                }
            } else {
                Log.e("HomeActivity", "[Banner/Popup] Response is null!");
            }
            
            // ✅ Check block status first
            if (UserBlockHelper.checkAndHandleBlockStatus(activity, response)) {
                Log.w("HomeActivity", "[Banner/Popup] User is blocked, skipping UI update");
                // Hide loading and stop refresh
                if (HomeActivity.getLoadingHelper(activity) != null) {
                    // The overlay is dismissed on the current thread, while stopping the refresh
                    // indicator is posted to the UI thread.
                    HomeActivity.getLoadingHelper(activity).dismissOverlay();
                }
                if (HomeActivity.getSwipeRefreshLayout(activity) != null) {
                    activity.runOnUiThread(new StopRefreshRunnable(this));
                }
                return;
            }
            
            // ✅ Update AppConfig with new home2 data
            Log.d("HomeActivity", "[Banner/Popup] Updating AppConfig with home2 data");
            // AppConfig must hold the new data before the refresh is posted, because
            // HomeRefreshRunnable redraws from it.
            HomeActivity.getAppConfig(activity).applyHome2Response(response);
            Log.d("HomeActivity", "[Banner/Popup] AppConfig updated successfully");

            // Update UI on main thread
            activity.runOnUiThread(new HomeRefreshRunnable(this));
        } catch (Exception e) {
            // Failures from the logging, block check or AppConfig update land here; the overlay,
            // refresh indicator and animation are all cleared directly rather than posted.
            Log.e("HomeActivity", "Error processing home2 data response", e);
            // Hide loading and stop refresh on error
            if (HomeActivity.getLoadingHelper(activity) != null) {
                HomeActivity.getLoadingHelper(activity).dismissOverlay();
            }
            if (HomeActivity.getSwipeRefreshLayout(activity) != null) {
                HomeActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
            }
            HomeActivity.invokeStopRefreshAnimation(activity);
        }
    }
    
    @Override
    public void onError(String error) {
        // There is no retry, and AppConfig and the visible home content keep their previous
        // values.
        ErrorLogger.log("Error loading home2 data in HomeActivity: ", error, "HomeActivity");
        
        HomeActivity activity = homeActivity;
        // Hide loading on error
        if (HomeActivity.getLoadingHelper(activity) != null) {
            HomeActivity.getLoadingHelper(activity).dismissOverlay();
        }
        
        // Stop refresh animation on error
        if (HomeActivity.getSwipeRefreshLayout(activity) != null) {
            // The null check is made here; the posted runnable then stops both the indicator and
            // the refresh animation.
            activity.runOnUiThread(new StopRefreshOnErrorRunnable(this));
        }
    }

}
