/*
 * Detects a blocked-account flag in a server JSON response. When the flag is set, it shows a
 * toast, clears the stored auth and restarts at the login screen in a fresh task. isBlocked is the
 * pure test, and checkAndHandleBlockStatus builds on it and posts the UI work to the activity's UI
 * thread.
 */
package com.evrovo.matka;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Checks a server response for a blocked account. A blocked user is told (the server's message,
 * else a standard one), signed out and sent to the login screen.
 */
final class UserBlockHelper {

    private UserBlockHelper() {
    }

    /** True when the response says the user is blocked ("blocked": true, 1 or "1"). */
    static boolean isBlocked(JSONObject response) {
        if (response == null || !response.has("blocked")) return false;
        // optString turns boolean true into "true" and the number 1 into "1", and trimming lets "
        // 1 " pass. Values such as 0, false or any other text count as not blocked.
        String value = response.optString("blocked", "").trim();
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** Signs a blocked user out and returns true; returns false for anyone else. */
    static boolean checkAndHandleBlockStatus(Activity activity, JSONObject response) {
        if (!isBlocked(response)) return false;
        // An absent or empty message falls back to R.string.account_blocked inside the posted
        // work.
        String message = response.optString("message", "").trim();
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, message.isEmpty() ? activity.getString(R.string.account_blocked) : message,
                    Toast.LENGTH_LONG).show();
            AuthManager.getInstance(activity).clearAuth();
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back cannot return
            // to a signed-in screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        });
        // True is returned as soon as the work is posted, before the toast or sign-out has run.
        return true;
    }
}
