/*
 * Tests DateTypeAdapter: it reads dates in US default format, in the default locale's format and
 * in ISO 8601, and maps JSON null both ways. It always writes US format, reports unparsable text
 * together with its JSON path, and its FACTORY serves only java.util.Date.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class DateTypeAdapterTest {
    private static final Date DATE = new Date(1577934245000L); // 2020-01-02T03:04:05Z

    /**
     * Uses the locale's DEFAULT date and time styles, so the expected strings follow the JDK's own
     * formatting for each locale rather than hard-coded text.
     */
    private static String format(Locale locale) {
        return DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, locale).format(DATE);
    }

    @Test
    public void readsLocaleAndIsoDatesAndWritesUsFormat() throws Exception {
        Locale saved = Locale.getDefault();
        // With GERMANY as default, the German string is the local form and differs from the US
        // one. The finally block restores the default so other tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            DateTypeAdapter adapter = new DateTypeAdapter();
            // Four array elements in order: US text, German text, ISO text and a JSON null, and
            // each read consumes exactly one of them.
            JsonReader reader = new JsonReader(new StringReader("[\"" + format(Locale.US) + "\",\""
                    + format(Locale.GERMANY) + "\",\"2020-01-02T03:04:05Z\",null]"));
            reader.beginArray();
            assertEquals(DATE, adapter.read(reader));
            assertEquals(DATE, adapter.read(reader));
            assertEquals(DATE, adapter.read(reader));
            // A JSON null comes back as a Java null, not as an exception.
            assertNull(adapter.read(reader));

            StringWriter out = new StringWriter();
            adapter.write(new JsonWriter(out), DATE);
            // Output stays in US format even though the default locale is German at this point.
            assertEquals("\"" + format(Locale.US) + "\"", out.toString());
            out = new StringWriter();
            adapter.write(new JsonWriter(out), null);
            assertEquals("null", out.toString());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void failsWithTextAndPath() throws Exception {
        JsonReader reader = new JsonReader(new StringReader("[\"soon\"]"));
        reader.beginArray();
        try {
            new DateTypeAdapter().read(reader);
            fail();
        } catch (JsonSyntaxException e) {
            // The message carries the raw text and the JsonReader path, where $[0] is the first
            // array element.
            assertEquals("Failed parsing 'soon' as Date; at path $[0]", e.getMessage());
        }
    }

    @Test
    public void factoryServesOnlyDate() {
        assertTrue(DateTypeAdapter.FACTORY.create(new Gson(), TypeToken.get(Date.class)) instanceof DateTypeAdapter);
        // For any other type the factory returns null, which lets Gson ask its next factory.
        assertNull(DateTypeAdapter.FACTORY.create(new Gson(), TypeToken.get(String.class)));
    }
}
