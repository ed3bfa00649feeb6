/*
 * A Runnable that, when run, calls update on the outer object of the PollingService.UpdateTimer it
 * holds.
 */
package app.support;

final class OuterUpdateTask implements Runnable {

    public final PollingService.UpdateTimer owner;

    public OuterUpdateTask(final PollingService.UpdateTimer owner) {
        this.owner = owner;
    }

    @Override 
    public final void run() {
        this.owner.outer.update();
    }
}
