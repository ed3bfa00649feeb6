/*
 * Packages an API response with its callback so the pair can be posted and dispatched later. run
 * casts the callback to the type that the code selects and passes the stored response to that
 * type's static dispatch method.
 */
package com.evrovo.matka;

import org.json.JSONObject;

/**
 * Hands an API response to its callback on the UI thread; the code picks the callback:
 * 15 home data (wallet), 16 bell notifications.
 */
class HomeUiRunnable implements Runnable {
    private final int code;
    private final Object callback;
    private final JSONObject response;

    HomeUiRunnable(int code, Object callback, JSONObject response) {
        this.code = code;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Codes other than 15 and 16 throw when run, and a callback of the wrong class for its
        // code fails the cast with ClassCastException.
        switch (code) {
            case 15: HomeDataCallback.dispatchHomeData((HomeDataCallback) callback, response); break;
            case 16: BellNotificationCallback.dispatchCheck((BellNotificationCallback) callback, response); break;
            default: throw new IllegalArgumentException("Unknown UI action " + code);
        }
    }
}
