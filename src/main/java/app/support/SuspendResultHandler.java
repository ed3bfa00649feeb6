/*
 * Continuation frame for a suspending call on SuspendingSource. Resuming it stores the incoming
 * value in the result field and then calls Failures.fail.
 */
package app.support;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@Metadata
@DebugMetadata
public final class SuspendResultHandler extends ContinuationImpl {
    public final SuspendingSource owner;
    public Object result;

    public SuspendResultHandler(SuspendingSource source, Continuation<Object> continuation) {
        super(continuation);
        this.owner = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
            this.result = result;

            Failures.fail();
            throw null;
    }
}
