/*
 * Caches server replies for the home screen in a private SharedPreferences file and reads fields
 * back out of them on demand. applyConfigResponse and applyHome2Response store raw JSON text. The
 * getters parse that text again on each call and fall back to a default when it is absent, null or
 * unparsable. getInstance shares one object per application context, and the M-PIN pass flag lives
 * only in that object's memory.
 */
package com.evrovo.matka;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache of what the server sends for the home screen: the get_config settings with their hash,
 * the home2 banners, popup message and markets, and the wallet. Kept in the "app_config"
 * preferences, so the settings and their hash outlive the process.
 */
public class AppConfig {
    /**
     * "images", "msgs" and "markets" serve both as preference keys and as the home2 reply's JSON
     * keys, since applyHome2Response uses the same constant for both.
     */
    private static final String PREFS = "app_config";
    private static final String KEY_CONFIG = "config_data";
    private static final String KEY_HASH = "config_hash";
    private static final String KEY_IMAGES = "images";
    private static final String KEY_MSGS = "msgs";
    private static final String KEY_MARKETS = "markets";
    private static final String KEY_WALLET = "wallet";

    /**
     * Replaced whenever getInstance sees a different application context, which discards the old
     * object's in-memory flag.
     */
    private static AppConfig instance;
    private final Context appContext;
    private final SharedPreferences prefs;
    /**
     * Never written to prefs, so it starts false in every new process and again after the instance
     * is replaced.
     */
    private boolean mpinLockPassed;

    private AppConfig(Context appContext) {
        this.appContext = appContext;
        this.prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context.
     */
    public static synchronized AppConfig getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The contexts are compared by identity; within one process the application context is the
        // same object, so the instance normally lasts for the process.
        if (instance == null || instance.appContext != appContext) {
            instance = new AppConfig(appContext);
        }
        return instance;
    }

    /**
     * Stores the settings of a get_config reply with their hash. A null or absent "data" means
     * the sent hash matched, and the cache is kept as it is.
     */
    public void applyConfigResponse(JSONObject response) {
        // A null response and a reply without an object under "data" both leave prefs untouched.
        JSONObject data = response != null ? response.optJSONObject("data") : null;
        if (data == null) {
            return;
        }
        // Data and hash go in one edit, so they are committed together. apply updates memory at
        // once and writes the file in the background, and a reply without "hash" stores an empty
        // string.
        prefs.edit().putString(KEY_CONFIG, data.toString())
                .putString(KEY_HASH, response.optString("hash", "")).apply();
    }

    /**
     * Stores the banners ("images"), the popup message ("msgs"), the markets and the wallet of a
     * home2 reply; a key the reply lacks keeps its cached value.
     */
    public void applyHome2Response(JSONObject response) {
        if (response == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // For each key present, an array or object is stored as its JSON text. Any other value,
        // such as JSON null or a number, removes the cached entry; for example, "msgs": null makes
        // getLaunchMessage return null.
        for (String key : new String[] {KEY_IMAGES, KEY_MSGS, KEY_MARKETS}) {
            if (response.has(key)) {
                Object value = response.opt(key);
                if (value instanceof JSONArray || value instanceof JSONObject) {
                    editor.putString(key, value.toString());
                } else {
                    editor.remove(key);
                }
            }
        }
        // Committed before the wallet step, because setWallet opens its own editor.
        editor.apply();
        if (response.has(KEY_WALLET)) {
            // optDouble also parses numeric strings, so "150.5" gives 150.5; a non-numeric value
            // yields NaN and the cached wallet stays as it was.
            double wallet = response.optDouble(KEY_WALLET, Double.NaN);
            if (!Double.isNaN(wallet)) {
                setWallet(wallet);
            }
        }
    }

    public String getConfigHash() {
        return prefs.getString(KEY_HASH, "");
    }

    public void setWallet(double wallet) {
        // Stored as text, so 150.0 becomes "150.0", which getWalletAmount returns unchanged.
        prefs.edit().putString(KEY_WALLET, String.valueOf(wallet)).apply();
    }

    public void setWalletAmount(double amount) {
        setWallet(amount);
    }

    /**
     * The wallet balance as text, "0" before any is known.
     */
    public String getWalletAmount() {
        return prefs.getString(KEY_WALLET, "0");
    }

    /**
     * Whether the M-PIN lock was passed in this run of the app.
     */
    public boolean isMpinLockPassed() {
        return mpinLockPassed;
    }

    public void setMpinLockPassed(boolean passed) {
        mpinLockPassed = passed;
    }

    public JSONArray getMarketResults() {
        return readArray(KEY_MARKETS);
    }

    public JSONArray getImageSliders() {
        return readArray(KEY_IMAGES);
    }

    /**
     * The launch popup message of home2, or null.
     */
    public JSONObject getLaunchMessage() {
        try {
            String text = prefs.getString(KEY_MSGS, null);
            // Cached text that is not a JSON object, such as an array, yields null instead of
            // throwing.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getLatestNews() {
        return setting("latest_news", "");
    }

    public String getStarlineEnabled() {
        return setting("starline_enable", "");
    }

    public String getJackpotEnabled() {
        return setting("delhi_enable", "");
    }

    public String getShareLink() {
        return setting("share_link", "");
    }

    public String getTelegramGroup() {
        return setting("telegram_group", "");
    }

    public String getWhatsappGroupLink() {
        return setting("whatsapp_group_link", "");
    }

    public String getWhatsappNumber() {
        return setting("whatsapp_number", "");
    }

    public String getOwnerWhatsappNumber() {
        return setting("owner_whatsapp_number", "");
    }

    /**
     * "0" lets withdrawals through; null when the server sent no flag.
     */
    public String getWithdrawDisabledFlag() {
        // The null fallback lets callers tell a missing or JSON-null flag apart from any value the
        // server did send.
        return setting("withdraw_disabled", null);
    }

    public String getWithdrawDisabledMessage() {
        return setting("withdraw_disabled_message", "");
    }

    public String getHowToPlayVideoUrl() {
        return setting("how_to_play_video", "");
    }

    public String getWithdrawVideoLink() {
        return setting("withdraw_video_link", "");
    }

    private String setting(String key, String fallback) {
        try {
            JSONObject data = new JSONObject(prefs.getString(KEY_CONFIG, "{}"));
            // The whole cached config is parsed on every call. An absent key or a JSON null gives
            // the fallback, and other values come back as text: {"starline_enable":1} gives "1".
            // An unparsable cache also gives the fallback.
            return data.has(key) && !data.isNull(key) ? data.optString(key) : fallback;
        } catch (JSONException e) {
            return fallback;
        }
    }

    private JSONArray readArray(String key) {
        try {
            String text = prefs.getString(key, null);
            // Returns null when nothing is cached or the text is not an array; "markets" stored as
            // an object by applyHome2Response also comes back null.
            return text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
