/*
 * Activities call setLocale from attachBaseContext, so each screen's resources come from a
 * configuration built from the saved code before any view is inflated. Both public methods read
 * the stored value through getSavedLanguageCode.
 */
package com.evrovo.matka;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the language saved in the "language_prefs" preferences (key "language_code"),
 * English when none is saved.
 */
public final class LocaleHelper {
    private static final String PREFS = "language_prefs";
    private static final String KEY_LANGUAGE = "language_code";
    private static final String DEFAULT_LANGUAGE = "en";

    private LocaleHelper() {
    }

    /**
     * A context whose resources are in the saved language; the default locale follows it.
     */
    public static Context setLocale(Context context) {
        Locale locale = Locale.forLanguageTag(getSavedLanguageCode(context));
        // Setting the JVM default as well makes any formatting that uses Locale.getDefault()
        // follow the chosen language.
        Locale.setDefault(locale);
        // A copy, so the passed context's own configuration is left unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * The saved language code (a BCP 47 tag such as "hi"), "en" when none is saved.
     */
    public static String getSavedLanguageCode(Context context) {
        String code = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null);
        // The value is trimmed, so " hi " gives "hi" and an all-space value falls back to "en".
        return code == null || code.trim().isEmpty() ? DEFAULT_LANGUAGE : code.trim();
    }
}
