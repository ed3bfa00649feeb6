package app.support;

import kotlin.Metadata;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupport;

@Metadata
final class AwaitResultFunction extends FunctionReferenceImpl implements Function3 {

    static {
        new AwaitResultFunction();
    }

    public AwaitResultFunction() {
        super(3, JobSupport.class, "onAwaitInternalProcessResFunc", "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);
    }

    /**
     * Unwraps an awaited result. A plain value is returned as is, and a CompletedExceptionally
     * rethrows its stored cause unchanged.
     */
    @Override
    public final Object invoke(Object job, Object param, Object result) {
        try {
            // An exceptional completion rethrows its cause
            if (result instanceof CompletedExceptionally) {
                throw ((CompletedExceptionally) result).cause;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
