// Stub: stands in for the JSON library's pre-Java-9 US date formats; Gson's provider makes them.
package app.support;

import com.google.gson.internal.PreJava9DateFormatProvider;

import java.text.DateFormat;

/**
 * US date formats as Java 8 and earlier wrote them.
 */
public final class UsDateFormats {
    private UsDateFormats() {}

    public static DateFormat dateTimeFormat(int dateStyle, int timeStyle) {
        return PreJava9DateFormatProvider.getUSDateTimeFormat(dateStyle, timeStyle);
    }
}
