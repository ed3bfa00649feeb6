// Stub: stands in for the JSON library's read error (outside code); wraps Gson's IOExceptions.
package app.support;

import java.io.IOException;

/**
 * A failure to read JSON input: malformed text or an early end.
 */
public class JsonReadException extends IOException {
    public JsonReadException(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
