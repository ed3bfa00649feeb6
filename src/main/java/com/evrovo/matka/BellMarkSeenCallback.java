/*
 * Records the notification ids in a bell response as read, then hides the bell. onSuccess collects
 * each non-empty id into a set, writes the set as one comma-joined string under
 * "read_notification_ids" in the "bell_notifications_prefs" preferences, and posts a
 * BellUiRunnable with code 1 to the UI thread. refreshBellAfterMarking is reached through the
 * static dispatchRefresh; it hides the bell and stops its animation. BellNotificationCallback
 * reads the same key to decide whether the bell shows.
 */
package com.evrovo.matka;

import app.support.ErrorLogger;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles mark all bell notifications as seen API response
 */
class BellMarkSeenCallback implements ApiService.ApiCallback {
    public final HomeActivity homeActivity;
    
    public BellMarkSeenCallback(HomeActivity activity) {
        this.homeActivity = activity;
    }
    
    /**
     * Static entry point so a runnable outside this class can reach the private refresh step.
     */
    public static void dispatchRefresh(BellMarkSeenCallback callback) {
        callback.refreshBellAfterMarking();
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Nothing is stored or refreshed unless success is true, and a missing flag counts as
            // false.
            if (response.optBoolean("success", false)) {
                // Get all notification IDs from the current response
                JSONArray data = response.optJSONArray("data");
                if (data != null && data.length() > 0) {
                    // A set drops duplicate ids, so an id listed twice is written once; HashSet
                    // order is unspecified, so the stored order can differ from the response
                    // order.
                    Set<String> notificationIds = new HashSet<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject notification = data.getJSONObject(i);
                        String notificationId = notification.optString("id", "");
                        if (!notificationId.isEmpty()) {
                            notificationIds.add(notificationId);
                        }
                    }
                    
                    // If every entry lacked an id, the preferences stay untouched and the bell is
                    // not refreshed.
                    if (!notificationIds.isEmpty()) {
                        // Store read notification IDs in SharedPreferences
                        SharedPreferences prefs = homeActivity.getSharedPreferences(
                            "bell_notifications_prefs", android.content.Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        
                        // Convert set to comma-separated string
                        StringBuilder idsString = new StringBuilder();
                        java.util.Iterator<String> iterator = notificationIds.iterator();
                        // Joins without a leading or trailing comma: ids 7 and 9 become "7,9" or
                        // "9,7", depending on set order.
                        if (iterator.hasNext()) {
                            idsString.append(iterator.next());
                            while (iterator.hasNext()) {
                                idsString.append(",").append(iterator.next());
                            }
                        }
                        
                        // Replaces the previous value rather than merging with it, so ids marked
                        // read earlier but absent from this response are no longer stored as read.
                        editor.putString("read_notification_ids", idsString.toString());
                        // apply() writes to disk in the background, but the new value is visible
                        // to later reads from the same preferences at once.
                        editor.apply();
                        
                        // Refresh UI on main thread - hide bell and stop animation
                        homeActivity.runOnUiThread(new BellUiRunnable(this, 1));
                    }
                }
            }
        } catch (Exception e) {
            // A data entry that is not an object throws before the write, so the whole
            // mark-as-seen is dropped and both preferences and bell stay as they were.
            Log.e("HomeActivity", "Error marking bell notifications as seen", e);
        }
    }
    
    @Override
    public void onError(String error) {
        ErrorLogger.log("Error fetching bell notifications for marking as seen: ", error, "HomeActivity");
    }
    
    private void refreshBellAfterMarking() {
        // Hide bell icon and stop animation after marking as seen
        HomeActivity.invokeHideBellNotification(homeActivity);
        HomeActivity.invokeStopBellIconAnimation(homeActivity);
    }

}
