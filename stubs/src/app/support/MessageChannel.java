// Stub: stands in for the library's message channel (outside code).
package app.support;

/**
 * Sends messages to its session: each message goes out as a WriteCallback, which serializes it
 * with the config's serializer into the session's sink.
 */
public class MessageChannel {
    public final ChannelConfig config;
    public final Session session;

    public MessageChannel(ChannelConfig config, Session session) {
        this.config = config;
        this.session = session;
    }

    public void sendMessage(Object message) {
        new WriteCallback(this, message).execute(session);
    }

    /** Work done on a session. */
    public interface Action {
        void execute(Session session);
    }

    /** The open end a channel writes to. */
    public static class Session {
        public final OutputSink sink;

        public Session(OutputSink sink) {
            this.sink = sink;
        }
    }
}
