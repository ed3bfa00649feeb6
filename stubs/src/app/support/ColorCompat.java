package app.support;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Stands in for androidx.core.content.ContextCompat's colour lookup under the name the app uses;
 * hands on to ContextCompat.
 */
public final class ColorCompat {

    private ColorCompat() {}

    /** The colour resource's value in the context's theme. */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
