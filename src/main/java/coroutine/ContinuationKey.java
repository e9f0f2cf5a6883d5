package coroutine;

/** The context key of the continuation interceptor: kotlin's ContinuationInterceptor.Key itself. */
public final class ContinuationKey {
    public static final kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.ContinuationInterceptor> INSTANCE =
            kotlin.coroutines.ContinuationInterceptor.Key;

    private ContinuationKey() {
    }
}
