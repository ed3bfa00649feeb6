/*
 * Converts java.util.Date values to and from JSON strings for Gson. The factory hands out a new
 * adapter only when the requested raw type is exactly Date. Each adapter builds an ordered list of
 * date-time formats. Reading tries each format in turn and then ISO 8601, while writing always
 * uses the first, US-locale format.
 */
package app.support;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.ListIterator;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final TypeAdapter create(Gson gson, TypeToken typeToken) {
            // This compares the exact raw type, so a Date subclass gets null here, and Gson treats
            // that as this factory not handling the type.
            if (typeToken.getRawType() == Date.class) {
                return new DateTypeAdapter();
            }
            return null;
        }
    };

    /**
     * The list runs from most to least preferred, and index 0 is the format used for writing.
     * DateFormat instances are not thread-safe, so every use locks on this list.
     */
    public final ArrayList<DateFormat> formats;

    public DateTypeAdapter() {
        Locale locale = Locale.US;
        this.formats = new ArrayList<>();
        DateFormat usFormat = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, locale);
        this.formats.add(usFormat);

        // The default-locale format is added only when it differs from US, so the list holds no
        // duplicate entry.
        if (!Locale.getDefault().equals(locale)) {
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT);
            this.formats.add(df);
        }

        // On Java 9 and later the pre-Java-9 US date-time pattern is added as well, so strings in
        // that older shape still parse.
        if (JavaVersion.getMajorJavaVersion() >= 9) {
            DateFormat df = PreJava9DateFormatProvider.getUSDateTimeFormat(DateFormat.DEFAULT, DateFormat.DEFAULT);
            this.formats.add(df);
        }
    }

    @Override
    public final Date read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String jsonString = jsonReader.nextString();
        synchronized (formats) {
            // The first format that parses wins, and a ParseException just moves on to the next
            // one. DateFormat.parse(String) may stop before the end of the text, so trailing
            // characters can be ignored.
            for (ListIterator<DateFormat> listIterator = this.formats.listIterator(); listIterator.hasNext(); ) {
                DateFormat dateFormat = listIterator.next();

                try {
                    return dateFormat.parse(jsonString);
                } catch (ParseException ignored) {
                }
            }
        }

        // This runs only when no listed format matched. ISO 8601 parsing starts at position 0, and
        // if it also fails, the error becomes a JsonSyntaxException that names the JSON path.
        try {
            return ISO8601Utils.parse(jsonString, new ParsePosition(0));
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + jsonString + "' as Date; at path " + jsonReader.getPreviousPath(), e);
        }
    }

    @Override
    public final void write(JsonWriter writer, Date date) throws IOException {
        if (date == null) {
            writer.nullValue();
            return;
        }

        String formatValue;
        synchronized (formats) {
            formatValue = formats.get(0).format(date);
        }

        writer.value(formatValue);
    }
}
