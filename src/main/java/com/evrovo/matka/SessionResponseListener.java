/*
 * Sits between Volley's success path and an ApiCallback, so the auth check runs before the
 * callback sees any reply.
 */
package com.evrovo.matka;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Success listener of the session-checked calls: a reply with "auth" false means the server no
 * longer knows the session, so the stored session is cleared and the callback gets onError with
 * the reply's "error" text; any other reply goes to onSuccess.
 */
class SessionResponseListener implements Response.Listener<JSONObject> {
    private final ApiService service;
    private final ApiService.ApiCallback callback;

    SessionResponseListener(ApiService service, ApiService.ApiCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Only an explicit false counts. A reply without "auth", or with an "auth" value that
        // doesn't read as false, goes through as a success.
        if (response.has("auth") && !response.optBoolean("auth", true)) {
            AuthManager.getInstance(service.getContext()).clearAuth();
            // The stored session is cleared before the callback runs, so the caller already sees a
            // logged-out state.
            callback.onError(response.optString("error", "Session expired. Please login again."));
            return;
        }
        callback.onSuccess(response);
    }
}
