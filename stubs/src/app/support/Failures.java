// Stub: stands in for the runtime helper that raises the error of a call that cannot complete.
package app.support;

/**
 * Raises errors for calls that must not complete.
 */
public final class Failures {
    private Failures() {}

    /** Always throws: the calling code must not run on. */
    public static void fail() {
        throw new UnsupportedOperationException("This call cannot complete directly");
    }
}
