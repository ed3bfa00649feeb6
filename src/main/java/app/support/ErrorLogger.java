/*
 * Builds log lines from separate labels and values, so home screen code passes fragments instead
 * of joining strings itself. Some methods write a line at once. indexedLabel and joinLabels
 * instead return a StringBuilder that logBuilder or logVisibilityChange later finishes and writes,
 * so one line can be assembled across several calls.
 */
package app.support;

import android.util.Log;

/**
 * Log helpers for the home screen: each joins its labels and value into one line and writes it
 * to the log under the given tag, or hands the joined builder back for more.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    /** Logs an error: prefix followed by the error text. */
    public static void log(String prefix, String error, String tag) {
        // Only this method logs at error level; every other helper here uses debug.
        Log.e(tag, prefix + error);
    }

    /** Logs a label followed by its value. */
    public static void logLabeled(String label, String value, String tag) {
        Log.d(tag, label + value);
    }

    /** Finishes the builder with the value and logs it. */
    public static void logBuilder(StringBuilder builder, String value, String tag) {
        // append mutates the caller's builder, so passing the same builder again would log the
        // earlier value a second time.
        Log.d(tag, builder.append(value).toString());
    }

    /** Logs a visibility change: the builder's text, the old state, then the rest. */
    public static void logVisibilityChange(StringBuilder builder, String from, String rest, String tag) {
        Log.d(tag, builder.append(from).append(rest).toString());
    }

    /** Wraps a value in the prefix and suffix, e.g. "UNKNOWN(" 5 ")" gives "UNKNOWN(5)". */
    public static String wrapValue(int value, String prefix, String suffix) {
        // A null prefix or suffix joins as the text "null": null, 5, ")" gives "null5)".
        return prefix + value + suffix;
    }

    /** Starts a builder with an index between two labels, e.g. "  - Child 2: ". */
    public static StringBuilder indexedLabel(int index, String prefix, String suffix) {
        // new StringBuilder(String) throws NullPointerException when prefix is null, while a null
        // suffix is appended as "null".
        return new StringBuilder(prefix).append(index).append(suffix);
    }

    /** Starts a builder with the five parts joined in order. */
    public static StringBuilder joinLabels(String a, String b, String c, String d, String e) {
        // The first part must not be null because it seeds the builder; null later parts append as
        // "null".
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
