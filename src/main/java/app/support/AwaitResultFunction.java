package app.support;

@GeneratedMarker
final class AwaitResultFunction extends FunctionReferenceBase implements TriFunction<AwaitableJob, Object, Object, Object> {

    static {
        new AwaitResultFunction();
    }

    public AwaitResultFunction() {
        super(3, AwaitableJob.class, "onAwaitInternalProcessResFunc", "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);
    }

    /**
     * Unwraps an awaited result. A plain value is returned as is, and an ExceptionalCompletion
     * rethrows its stored cause unchanged.
     */
    @Override
    public final Object invoke(AwaitableJob job, Object param, Object result) {
        try {
            // An exceptional completion rethrows its cause
            if (result instanceof ExceptionalCompletion) {
                throw ((ExceptionalCompletion) result).cause;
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
