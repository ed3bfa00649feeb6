/*
 * Stores the login session and a device M-PIN in one private SharedPreferences file and answers
 * questions about them. saveSession writes all profile fields at once, the getters read them back
 * with null defaults, and the PIN methods all build on getMpin. clearAuth wipes the whole file.
 * getInstance shares one object per application context, and because this class keeps no state in
 * memory, a replaced instance loses nothing.
 */
package com.evrovo.matka;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in session and the local M-PIN in the "user_session" preferences, under the
 * keys HomeActivity also reads directly (session_token, user_name, user_mobile, is_admin).
 */
public class AuthManager {
    private static final String PREFS = "user_session";
    private static final String KEY_LOGGED_IN = "is_logged_in";
    private static final String KEY_TOKEN = "session_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NAME = "user_name";
    private static final String KEY_MOBILE = "user_mobile";
    private static final String KEY_ADMIN = "is_admin";
    private static final String KEY_MPIN = "mpin";

    /**
     * Replaced whenever getInstance is given a different application context.
     */
    private static AuthManager instance;
    private final Context appContext;
    private final SharedPreferences prefs;

    private AuthManager(Context appContext) {
        this.appContext = appContext;
        this.prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context.
     */
    public static synchronized AuthManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new AuthManager(appContext);
        }
        return instance;
    }

    /**
     * Stores the session of a successful login.
     */
    public void saveSession(String sessionToken, String userId, String userName, String mobile, boolean isAdmin) {
        // One editor holds all six values, so apply commits them to memory together; the write to
        // disk happens in the background.
        prefs.edit()
                .putBoolean(KEY_LOGGED_IN, true)
                .putString(KEY_TOKEN, sessionToken)
                .putString(KEY_USER_ID, userId)
                .putString(KEY_NAME, userName)
                .putString(KEY_MOBILE, mobile)
                .putBoolean(KEY_ADMIN, isAdmin)
                .apply();
    }

    public boolean isLoggedIn() {
        // False until saveSession has run, and false again after clearAuth.
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    /**
     * A session is valid while a token is stored; the server tells when it has expired.
     */
    public boolean isSessionValid() {
        String token = getSessionToken();
        // Only the token is checked, not is_logged_in; a token made only of spaces counts as no
        // session.
        return token != null && !token.trim().isEmpty();
    }

    public String getSessionToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, null);
    }

    public String getUserName() {
        return prefs.getString(KEY_NAME, null);
    }

    public String getMobileNumber() {
        return prefs.getString(KEY_MOBILE, null);
    }

    /**
     * The M-PIN saved on this device, or null.
     */
    public String getMpin() {
        return prefs.getString(KEY_MPIN, null);
    }

    public boolean hasLocalPin() {
        String pin = getMpin();
        return pin != null && !pin.isEmpty();
    }

    public boolean verifyLocalPin(String pin) {
        // hasLocalPin runs first, so a null or empty stored PIN returns false without calling
        // equals on null; a null pin argument also gives false.
        return hasLocalPin() && getMpin().equals(pin);
    }

    public void saveLocalPin(String pin) {
        // In SharedPreferences, putString with a null value acts as remove, so saveLocalPin(null)
        // clears the PIN.
        prefs.edit().putString(KEY_MPIN, pin).apply();
    }

    public void updateLocalPin(String pin) {
        saveLocalPin(pin);
    }

    public void clearLocalPin() {
        prefs.edit().remove(KEY_MPIN).apply();
    }

    /**
     * The M-PIN lock is on when an M-PIN is saved on this device.
     */
    public boolean isMpinEnabled() {
        // Clearing the PIN, or storing an empty one, turns the lock off.
        return hasLocalPin();
    }

    /**
     * Signs out: the session, the profile and the local M-PIN are removed.
     */
    public void clearAuth() {
        // clear removes every key in user_session, the login flag and the M-PIN included;
        // AppConfig's file and its M-PIN pass flag are not touched.
        prefs.edit().clear().apply();
    }
}
