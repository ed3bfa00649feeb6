/*
 * Sends a home data request with the given token and only logs the outcome. refresh returns at
 * once and passes nothing back to its caller, so any effect on the session comes from ApiService
 * and the server.
 */
package app.support;

import android.content.Context;
import android.util.Log;

import com.evrovo.matka.ApiService;

import org.json.JSONObject;

/**
 * Refreshes the user's session in the background through the session-checked home call: the
 * server renews a live session, and the session check signs out one the server no longer knows.
 */
public final class SessionRefresher {
    private static final String TAG = "SessionRefresher";
    private final Context context;

    public SessionRefresher(Context context) {
        // Holding the application context keeps the refresher from pinning an activity in memory
        // while the request is pending.
        this.context = context.getApplicationContext();
    }

    public void refresh(String sessionToken) {
        ApiService.getInstance(context).getHomeData(sessionToken, new ApiService.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // optBoolean defaults to true, so a reply without a success key is logged as
                // success=true.
                Log.d(TAG, "Session refreshed, success=" + response.optBoolean("success", true));
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Session refresh failed: " + error);
            }
        });
    }
}
