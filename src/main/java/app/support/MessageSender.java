/*
 * Sends one stored message through the hub's channel when run, so the send can be queued as a
 * task.
 */
package app.support;

class MessageSender implements Runnable {
    public final MessageHub owner;
    public final Object message;

    public MessageSender(MessageHub hub, Object obj) {
        this.owner = hub;
        this.message = obj;
    }

    @Override
    public final void run() {
        owner.channel.sendMessage(this.message);
    }
}
