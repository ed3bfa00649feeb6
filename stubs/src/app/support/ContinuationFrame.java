// Stub: stands in for the coroutine runtime's base class of suspend-function frames (outside code).
package app.support;

/**
 * A suspend-function frame: holds the continuation it completes to and resumes with a result.
 */
public abstract class ContinuationFrame {
    public final ContinuationHandle completion;

    public ContinuationFrame(ContinuationHandle completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
