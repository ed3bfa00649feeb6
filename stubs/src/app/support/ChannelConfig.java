// Stub: stands in for the library's channel settings; Gson serializes the messages.
package app.support;

import com.google.gson.Gson;

/**
 * How a channel turns a message into text.
 */
public class ChannelConfig {
    public final Serializer serializer;

    public ChannelConfig(Gson gson) {
        this.serializer = gson::toJson;
    }

    /** Turns a message into text. */
    public interface Serializer {
        String serialize(Object value);
    }
}
