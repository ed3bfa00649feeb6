package com.evrovo.matka;

import android.content.Context;

/**
 * The app's language setting. Only the saved-language lookup that the guide's speech needs is
 * here; the service-layer issue owns the rest of this class.
 */
public final class LocaleHelper {

    private LocaleHelper() {}

    /** The saved language code, English when none is saved; never null. */
    public static String getSavedLanguageCode(Context context) {
        return context.getSharedPreferences("app_language", Context.MODE_PRIVATE)
                .getString("language_code", "en");
    }
}
