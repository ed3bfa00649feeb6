package com.evrovo.matka;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's language: screens wrap their base context in the saved language (English when none
 * is saved).
 */
public final class LocaleHelper {
    private static final String PREFS = "app_settings";
    private static final String KEY_LANGUAGE = "language";

    private LocaleHelper() {
    }

    public static String getSavedLanguageCode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "en");
    }

    public static Context setLocale(Context context) {
        Locale locale = Locale.forLanguageTag(getSavedLanguageCode(context));
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
