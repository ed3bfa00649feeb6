// Stub: stands in for the JSON library's token reader; Gson's JsonReader does the reading.
package app.support;

import com.google.gson.ToNumberPolicy;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Gson's JsonReader with the two calls JsonValueReader makes that Gson names otherwise.
 */
public class JsonTokenReader extends JsonReader {

    public JsonTokenReader(Reader reader) {
        super(reader);
    }

    /** A whole number comes as a Long, any other as a Double. */
    public Number nextNumber() throws IOException {
        return ToNumberPolicy.LONG_OR_DOUBLE.readNumber(this);
    }

    /** The JSON path of the next value, or with previous true of the value just read. */
    public String getPath(boolean previous) {
        return previous ? getPreviousPath() : getPath();
    }
}
