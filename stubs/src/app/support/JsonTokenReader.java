// Stub: stands in for the JSON library's token reader; Gson's JsonReader does the reading.
package app.support;

import com.google.gson.ToNumberPolicy;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads JSON one token at a time over Gson's JsonReader. Gson's IOExceptions come out as
 * JsonReadException; a call on the wrong token throws Gson's IllegalStateException.
 */
public class JsonTokenReader {
    private final JsonReader in;

    public JsonTokenReader(Reader reader) {
        this.in = new JsonReader(reader);
    }

    private interface Read<T> {
        T run() throws IOException;
    }

    private static <T> T read(Read<T> call) throws JsonReadException {
        try {
            return call.run();
        } catch (IOException e) {
            throw new JsonReadException(e);
        }
    }

    public JsonTokenType peek() throws JsonReadException {
        return JsonTokenType.valueOf(read(in::peek).name());
    }

    public boolean hasNext() throws JsonReadException {
        return read(in::hasNext);
    }

    public void beginArray() throws JsonReadException {
        read(() -> { in.beginArray(); return null; });
    }

    public void endArray() throws JsonReadException {
        read(() -> { in.endArray(); return null; });
    }

    public void beginObject() throws JsonReadException {
        read(() -> { in.beginObject(); return null; });
    }

    public void endObject() throws JsonReadException {
        read(() -> { in.endObject(); return null; });
    }

    public void nextNull() throws JsonReadException {
        read(() -> { in.nextNull(); return null; });
    }

    public String nextName() throws JsonReadException {
        return read(in::nextName);
    }

    public String nextString() throws JsonReadException {
        return read(in::nextString);
    }

    public boolean nextBoolean() throws JsonReadException {
        return read(in::nextBoolean);
    }

    /** A whole number comes as a Long, any other as a Double. */
    public Number nextNumber() throws JsonReadException {
        return read(() -> ToNumberPolicy.LONG_OR_DOUBLE.readNumber(in));
    }

    /** The JSON path of the next value, or with previous true of the value just read. */
    public String getPath(boolean previous) {
        return previous ? in.getPreviousPath() : in.getPath();
    }

    public String getPreviousPath() {
        return in.getPreviousPath();
    }
}
