/*
 * Decides whether the bell icon shows by comparing the ids in a notification response with the ids
 * stored as read. onSuccess logs and posts a HomeUiRunnable with code 16 to the UI thread, and
 * onError posts a BellUiRunnable with code 0. The static dispatchCheck and dispatchApiError give
 * those runnables access to the private checkBellNotifications and hideAfterApiError. The check
 * reads the comma-joined "read_notification_ids" string that BellMarkSeenCallback writes. It shows
 * and animates the bell if at least one id is unread, and otherwise hides it.
 */
package com.evrovo.matka;

import app.support.ErrorLogger;
import app.support.ResponseLogger;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles bell notifications fetch API response
 */
class BellNotificationCallback implements ApiService.ApiCallback {
    public final HomeActivity homeActivity;
    
    public BellNotificationCallback(HomeActivity activity) {
        this.homeActivity = activity;
    }
    
    /**
     * Static bridge so a runnable can run the private check with the response it carries.
     */
    public static void dispatchCheck(BellNotificationCallback callback, JSONObject response) {
        callback.checkBellNotifications(response);
    }
    
    public static void dispatchApiError(BellNotificationCallback callback) {
        callback.hideAfterApiError();
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        ResponseLogger.log(response, new StringBuilder("[BellNotifications] API response received: "), "HomeActivity");
        homeActivity.runOnUiThread(new HomeUiRunnable(16, this, response));
    }
    
    @Override
    public void onError(String error) {
        ErrorLogger.log("[BellNotifications] API error: ", error, "HomeActivity");
        // On error, hide the notification
        homeActivity.runOnUiThread(new BellUiRunnable(this, 0));
    }
    
    private void hideAfterApiError() {
        Log.d("HomeActivity", "[BellNotifications] Hiding notification due to API error");
        HomeActivity.invokeHideBellNotification(homeActivity);
    }
    
    private void checkBellNotifications(JSONObject response) {
        HomeActivity activity = homeActivity;
        try {
            boolean success = response.optBoolean("success", false);
            Log.d("HomeActivity", "[BellNotifications] API success: " + success);
            
            // A false or missing success flag hides the bell without looking at data or
            // preferences.
            if (!success) {
                // If API call failed, hide notification
                Log.w("HomeActivity", "[BellNotifications] API returned success=false, hiding notification");
                HomeActivity.invokeHideBellNotification(activity);
                return;
            }
            
            JSONArray data = response.optJSONArray("data");
            // Missing, non-array or empty data hides the bell before the preferences are read.
            if (data == null || data.length() == 0) {
                // No notifications, hide the bell
                Log.d("HomeActivity", "[BellNotifications] No notifications in response, hiding notification");
                HomeActivity.invokeHideBellNotification(activity);
                return;
            }
            
            Log.d("HomeActivity", "[BellNotifications] Found " + data.length() + " notifications");
            
            // Get read notification IDs from SharedPreferences
            SharedPreferences prefs = activity.getSharedPreferences(
                "bell_notifications_prefs", android.content.Context.MODE_PRIVATE);
            // Defaults to an empty string when nothing has been marked read yet, which yields an
            // empty set below.
            String readIds = prefs.getString("read_notification_ids", "");
            Log.d("HomeActivity", "[BellNotifications] Read notification IDs from prefs: " + readIds);
            
            Set<String> readNotificationIds = new HashSet<>();
            if (!readIds.isEmpty()) {
                // Pieces are trimmed and blanks skipped, so a stored " a,,b " gives the set {a,
                // b}.
                String[] ids = readIds.split(",");
                for (String id : ids) {
                    if (!id.trim().isEmpty()) {
                        readNotificationIds.add(id.trim());
                    }
                }
            }
            Log.d("HomeActivity", "[BellNotifications] Parsed " + readNotificationIds.size() + " read notification IDs");
            
            // Check if any notifications are unread
            boolean hasUnread = false;
            // Stops at the first unread id. Entries without an id are ignored, so a list whose
            // entries all lack ids counts as all read and hides the bell. Example: response ids 1,
            // 2, 3 with stored "1,2" finds 3 unread and shows the bell.
            for (int i = 0; i < data.length(); i++) {
                JSONObject notification = data.getJSONObject(i);
                String notificationId = notification.optString("id", "");
                if (!notificationId.isEmpty()) {
                    boolean isRead = readNotificationIds.contains(notificationId);
                    Log.d("HomeActivity", "[BellNotifications] Notification ID: " + notificationId + ", IsRead: " + isRead);
                    if (!isRead) {
                        hasUnread = true;
                        Log.d("HomeActivity", "[BellNotifications] Found unread notification: " + notificationId);
                        break;
                    }
                }
            }
            
            // Showing also starts the animation, and the all-read path both hides the bell and
            // stops any animation left running from an earlier check.
            if (hasUnread) {
                Log.d("HomeActivity", "[BellNotifications] Has new notifications - showing bell icon");
                // Show bell icon and start animation
                HomeActivity.invokeShowBellNotification(activity);
                HomeActivity.invokeStartBellIconAnimation(activity);
            } else {
                Log.d("HomeActivity", "[BellNotifications] All notifications read - hiding bell icon");
                // All notifications are read, hide notification and stop animation
                HomeActivity.invokeHideBellNotification(activity);
                HomeActivity.invokeStopBellIconAnimation(activity);
            }
        } catch (Exception e) {
            // Any parse failure, such as a data element that is not an object, hides the bell, but
            // unlike the all-read path it does not stop the animation.
            Log.e("HomeActivity", "[BellNotifications] Error checking bell notifications", e);
            // On error, hide notification
            HomeActivity.invokeHideBellNotification(activity);
        }
    }
    

}
