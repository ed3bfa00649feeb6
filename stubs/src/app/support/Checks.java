// Stub: stands in for a library's precondition helpers (outside code).
package app.support;

/**
 * Precondition checks.
 */
public final class Checks {
    private Checks() {}

    /** Throws IllegalStateException with the message when the state does not hold. */
    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
