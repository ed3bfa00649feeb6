// Stub: stands in for the library object whose channel MessageSender sends through (outside code).
package app.support;

/**
 * Holds the channel messages go out on.
 */
public class MessageHub {
    public final MessageChannel channel;

    public MessageHub(MessageChannel channel) {
        this.channel = channel;
    }
}
