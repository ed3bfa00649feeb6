/*
 * Carries one of two bell updates to the UI thread as a Runnable. When run, it hands the stored
 * callback to the static dispatch method that the code selects.
 */
package com.evrovo.matka;

/**
 * Bell work posted to the UI thread; the code picks it: 0 hide the bell after an API error,
 * 1 hide and stop the bell after the notifications were marked seen.
 */
class BellUiRunnable implements Runnable {
    /**
     * Held as Object and cast only in run, so a callback of the wrong class for its code fails
     * there with ClassCastException.
     */
    private final Object callback;
    private final int code;

    BellUiRunnable(Object callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0: BellNotificationCallback.dispatchApiError((BellNotificationCallback) callback); break;
            case 1: BellMarkSeenCallback.dispatchRefresh((BellMarkSeenCallback) callback); break;
            default: throw new IllegalArgumentException("Unknown bell action " + code);
        }
    }
}
