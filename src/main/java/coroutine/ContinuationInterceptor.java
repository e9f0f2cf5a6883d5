package coroutine;

/** The context element that intercepts continuations (kotlin.coroutines.ContinuationInterceptor). */
public interface ContinuationInterceptor extends kotlin.coroutines.ContinuationInterceptor, Result {
}
