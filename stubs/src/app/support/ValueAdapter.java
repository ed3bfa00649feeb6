// Stub: stands in for the JSON library's type adapter (Gson's TypeAdapter role).
package app.support;

import java.io.IOException;

/**
 * Reads and writes values of one type as JSON.
 */
public abstract class ValueAdapter<T> {
    public abstract T read(JsonTokenReader reader) throws JsonReadException;

    public abstract void write(JsonTokenWriter writer, T value) throws IOException;
}
