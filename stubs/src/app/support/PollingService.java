// Stub: stands in for the library's polling service and its update timer (outside code).
package app.support;

import java.util.logging.Logger;

/**
 * Runs its poll on each update. Its UpdateTimer holds the service it currently drives.
 */
public class PollingService {
    public static final Logger logger = Logger.getLogger(PollingService.class.getName());

    private final Runnable poll;

    public PollingService(Runnable poll) {
        this.poll = poll;
    }

    public void update() {
        logger.fine("update");
        poll.run();
    }

    /** Drives a service; outer may be swapped while the timer runs. */
    public static class UpdateTimer {
        public volatile PollingService outer;

        public UpdateTimer(PollingService outer) {
            this.outer = outer;
        }
    }
}
