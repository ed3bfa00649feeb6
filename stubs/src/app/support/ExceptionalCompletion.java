// Stub: stands in for the coroutine runtime's wrapper of a job that completed with an exception.
package app.support;

/**
 * A completion result that holds the cause the job failed with.
 */
public class ExceptionalCompletion {
    public final Throwable cause;

    public ExceptionalCompletion(Throwable cause) {
        this.cause = cause;
    }
}
