// Stub: stands in for the JSON library's token writer; Gson's JsonWriter does the writing.
package app.support;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes JSON values over Gson's JsonWriter.
 */
public class JsonTokenWriter {
    private final JsonWriter out;

    public JsonTokenWriter(Writer writer) {
        this.out = new JsonWriter(writer);
    }

    public void nullValue() throws IOException {
        out.nullValue();
    }

    public void value(String value) throws IOException {
        out.value(value);
    }
}
