/*
 * Flushes the owning holder's stream when run, so the flush can be queued as a task.
 */
package app.support;

class FlushRunnable implements Runnable {
    public final StreamHolder owner;

    public FlushRunnable(StreamHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void run() {
        owner.stream.flush();
    }
}
