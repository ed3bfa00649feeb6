/*
 * Logs a caught exception at error level, tagged with the simple class name of the given context
 * so that entries group by screen.
 */
package app.support;

import android.content.Context;
import android.util.Log;

/**
 * Reports an error caught by a screen: logs it with its cause under the screen's name.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Context context, String message, Exception e) {
        // A null context falls back to the tag "ErrorReporter"; passing e makes Log.e append its
        // stack trace.
        Log.e(context != null ? context.getClass().getSimpleName() : "ErrorReporter", message, e);
    }
}
