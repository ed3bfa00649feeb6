package app.support;

@GeneratedMarker
@SuspendMarker
public final class SuspendResultHandler extends ContinuationFrame {
    public final SuspendingSource owner;
    public Object result;

    public SuspendResultHandler(SuspendingSource source, ContinuationHandle continuation) {
        super(continuation);
        this.owner = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
            // Stores the result, then calls Failures.fail(). If that returns, "throw null" raises
            // NullPointerException, so this method never returns normally.
            this.result = result;

            Failures.fail();
            throw null;
    }
}
