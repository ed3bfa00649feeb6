/*
 * Checks that LocaleHelper reads the code saved under language_code in language_prefs and returns
 * a context whose first locale has that language, falling back to en when nothing is saved.
 */
package com.evrovo.matka;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * LocaleHelper gives a context in the saved language, English when none is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    private static String language(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void contextFollowsTheSavedLanguageWithEnglishByDefault() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("en", LocaleHelper.getSavedLanguageCode(app));
        assertEquals("en", language(LocaleHelper.setLocale(app)));

        // commit writes at once, so the very next read already sees hi.
        app.getSharedPreferences("language_prefs", Context.MODE_PRIVATE).edit().putString("language_code", "hi").commit();
        assertEquals("hi", LocaleHelper.getSavedLanguageCode(app));
        assertEquals("hi", language(LocaleHelper.setLocale(app)));
    }
}
