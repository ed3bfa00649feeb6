/*
 * Assembles log lines in steps for API responses and view state. startLabeledLog writes a header
 * and starts a builder, logAndContinue writes each finished line and starts the next, and log,
 * appendLabeled or logException end the chain. Two text helpers, concatPath and setFormattedText,
 * build a request path and a view's displayed text.
 */
package app.support;

import android.util.Log;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Builder and log helpers for API responses and view state on the home screen.
 */
public final class ResponseLogger {

    private ResponseLogger() {
    }

    /** Logs the builder's label followed by the response. */
    public static void log(JSONObject response, StringBuilder builder, String tag) {
        // The JSONObject is appended through its toString, as compact JSON on a single line.
        Log.d(tag, builder.append(response).toString());
    }

    /** Logs the builder's label followed by the flag. */
    public static void appendLabeled(StringBuilder builder, boolean value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    /** Logs the header line and starts a builder with the first label. */
    public static StringBuilder startLabeledLog(String tag, String header, String label) {
        // The header is written at once; the label waits in the returned builder until a value
        // finishes it.
        Log.d(tag, header);
        return new StringBuilder(label);
    }

    /** Logs the builder finished with the value and starts a new one with the next label. */
    public static StringBuilder logAndContinue(StringBuilder builder, String value, String tag, String nextLabel) {
        // The old builder is consumed here, and callers carry on with the returned one.
        Log.d(tag, builder.append(value).toString());
        return new StringBuilder(nextLabel);
    }

    /** Logs the builder's label followed by the exception's message. */
    public static void logException(Exception e, StringBuilder builder, String tag) {
        // A null exception message appends as "null"; passing e also puts the stack trace in the
        // entry.
        Log.e(tag, builder.append(e.getMessage()).toString(), e);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Joins a base ending in "/" and a relative path. */
    public static String concatPath(String base, String path) {
        // No separator is added: "api/" and "home2" give "api/home2", while "api" and "home2"
        // would give "apihome2".
        return base + path;
    }

    /** Sets the prefix followed by the formatted arguments, e.g. "₹" and "%.0f" of 1250.0. */
    public static void setFormattedText(String format, Object[] args, String prefix, TextView view) {
        // String.format uses the default locale, so digits and the decimal mark follow the device;
        // "%.0f" rounds, so 1250.6 with prefix "₹" shows "₹1251".
        view.setText(prefix + String.format(format, args));
    }
}
