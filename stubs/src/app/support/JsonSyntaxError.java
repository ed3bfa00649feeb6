// Stub: stands in for the JSON library's syntax error; a Gson JsonParseException.
package app.support;

import com.google.gson.JsonParseException;

/**
 * JSON text that does not hold the value expected.
 */
public class JsonSyntaxError extends JsonParseException {
    public JsonSyntaxError(String message, Throwable cause) {
        super(message, cause);
    }
}
