/*
 * Carries one referral-code outcome and its target TextView as a Runnable that can be posted to
 * the UI thread. When run, it hands both to ReferralCodeCallback's static dispatchSuccess or
 * dispatchError, chosen by code.
 */
package com.evrovo.matka;

import android.widget.TextView;

import org.json.JSONObject;

/**
 * Shows the referral-code result on the UI thread; the code picks the outcome:
 * 3 the response (a JSONObject), 4 the error (a String).
 */
class UiSuccessRunnable implements Runnable {
    private final ReferralCodeCallback callback;
    private final Object result;
    private final TextView textView;
    private final int code;

    UiSuccessRunnable(ReferralCodeCallback callback, Object result, TextView textView, int code) {
        this.callback = callback;
        this.result = result;
        this.textView = textView;
        this.code = code;
    }

    @Override
    public void run() {
        // A code other than 3 or 4 fails only when run, not when constructed. A result whose type
        // does not match its code fails the cast with ClassCastException.
        switch (code) {
            case 3: ReferralCodeCallback.dispatchSuccess(callback, (JSONObject) result, textView); break;
            case 4: ReferralCodeCallback.dispatchError(callback, (String) result, textView); break;
            default: throw new IllegalArgumentException("Unknown referral action " + code);
        }
    }
}
