/*
 * Reads one JSON value of any shape from a token reader into plain Java objects, recursing into
 * arrays and objects. Arrays become unmodifiable lists and objects become unmodifiable maps in
 * document order. Strings, numbers and booleans are returned as read, and JSON null becomes Java
 * null.
 */
package app.support;

import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

public final class JsonValueReader {
    public static final Logger logger = Logger.getLogger(JsonValueReader.class.getName());
    private JsonValueReader() {
    }

    public static Object readValue(JsonTokenReader jsonReader) throws IOException {
        // Callers must only ask for a value the reader still has; otherwise this throws
        // IllegalStateException with this message.
        Preconditions.checkState(jsonReader.hasNext(), "unexpected end of JSON");
        JsonToken peek = jsonReader.peek();
        switch (peek) {
            case BEGIN_ARRAY:
                jsonReader.beginArray();
                ArrayList arrayList = new ArrayList();
                while (jsonReader.hasNext()) {
                    arrayList.add(readValue(jsonReader));
                }
                // Once the loop ends, the next token must close the array, and anything else fails
                // with the reader's current path in the message.
                Preconditions.checkState(jsonReader.peek() == JsonToken.END_ARRAY, "Bad token: " + jsonReader.getPath(false));
                jsonReader.endArray();
                return Collections.unmodifiableList(arrayList);
            case BEGIN_OBJECT:
                jsonReader.beginObject();
                // LinkedHashMap keeps keys in document order. A repeated key keeps its first
                // position but takes the later value.
                Map hashMap = new LinkedHashMap();
                while (jsonReader.hasNext()) {
                    hashMap.put(jsonReader.nextName(), readValue(jsonReader));
                }
                Preconditions.checkState(jsonReader.peek() == JsonToken.END_OBJECT, "Bad token: " + jsonReader.getPath(false));
                jsonReader.endObject();
                return Collections.unmodifiableMap(hashMap);
            case STRING:
                return jsonReader.nextString();
            case NUMBER:
                return jsonReader.nextNumber();
            case BOOLEAN:
                return jsonReader.nextBoolean();
            case NULL:
                jsonReader.nextNull();
                return null;
            default:
                throw new IllegalStateException("Bad token: " + jsonReader.getPath(false));
        }
    }
}
