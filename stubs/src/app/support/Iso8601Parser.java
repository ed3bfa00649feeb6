// Stub: stands in for the JSON library's ISO 8601 date parser; Gson's ISO8601Utils parses.
package app.support;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Parses ISO 8601 dates.
 */
public final class Iso8601Parser {
    private Iso8601Parser() {}

    public static Date parse(String date, ParsePosition pos) throws ParseException {
        return ISO8601Utils.parse(date, pos);
    }
}
