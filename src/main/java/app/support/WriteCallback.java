/*
 * Session action that serializes a stored value with the channel's configured serializer, writes
 * it to the session's sink, and flushes at once so the write is not left buffered.
 */
package app.support;

class WriteCallback implements MessageChannel.Action {
    public final MessageChannel owner;
    public final Object value;
    public WriteCallback(MessageChannel channel, Object value) {
        owner = channel;
        this.value = value;
    }
    @Override
    public final void execute(MessageChannel.Session session) {
        session.sink.write(owner.config.serializer.serialize(value));
        session.sink.flush();
    }
}
