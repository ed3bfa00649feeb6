package app.support;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Converts Date to and from JSON strings. Reading tries the locale formats first and falls back to
 * ISO 8601.
 */
public final class DateTypeAdapter extends ValueAdapter<Date> {
    public static final ValueAdapterFactory FACTORY = new ValueAdapterFactory() {
        @Override
        public final ValueAdapter create(JsonMapper mapper, TypeInfo typeInfo) {
            if (typeInfo.rawType == Date.class) {
                return new DateTypeAdapter();
            }
            return null;
        }
    };

    /**
     * Order matters. Writing uses only index 0, and reading tries the formats in list order.
     * DateFormat instances keep mutable state, so every use locks this list.
     */
    public final ArrayList<DateFormat> formats;

    public DateTypeAdapter() {
        Locale locale = Locale.US;
        this.formats = new ArrayList<>();
        DateFormat usFormat = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, locale);
        this.formats.add(usFormat);

        // XOR with true negates the test. The default-locale format is added only when it differs
        // from US, so the list holds no duplicate entry.
        boolean notEqual = true ^ Locale.getDefault().equals(locale);
        if (notEqual) {
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT);
            this.formats.add(df);
        }

        if (JavaVersionInfo.majorVersion >= 9) {
            DateFormat df = UsDateFormats.dateTimeFormat(2, 2);
            this.formats.add(df);
        }
    }

    @Override
    public final Date read(JsonTokenReader jsonReader) throws JsonReadException {
        if (jsonReader.peek() == JsonTokenType.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String jsonString = jsonReader.nextString();
        ArrayList<DateFormat> arrayList = this.formats;
        Date nbdate;
        // Parsing mutates the shared DateFormat, so concurrent reads must not overlap.
        synchronized (arrayList) {
            for (ListIterator<DateFormat> listIterator = this.formats.listIterator(); listIterator.hasNext(); ) {
                DateFormat dateFormat = listIterator.next();

                try {
                    // The first format that parses wins. A ParseException only moves on to the
                    // next format.
                    nbdate = dateFormat.parse(jsonString);
                    return nbdate;
                } catch (ParseException ignored) {
                }
            }
        }

        try {
            // ISO 8601 is the last resort. Its failure reports the input text and the JSON path.
            ParsePosition pp = new ParsePosition(0);
            nbdate = Iso8601Parser.parse(jsonString, pp);
            return nbdate;
        } catch (ParseException e) {
            throw new JsonSyntaxError("Failed parsing '" + jsonString + "' as Date; at path " + jsonReader.getPreviousPath(), e);
        }
    }

    @Override
    public final void write(JsonTokenWriter writer, Date date) throws IOException {
        if (date == null) {
            writer.nullValue();
            return;
        }

        // Output always uses the US format, so written dates do not depend on the device locale.
        DateFormat dateFormat = formats.get(0);

        String formatValue;
        synchronized (formats) {
            formatValue = dateFormat.format(date);
        }

        writer.value(formatValue);
    }
}
