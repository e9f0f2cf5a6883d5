package u9;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A coroutine dispatcher that is also a context element and continuation interceptor under the
 * Java name coroutine.ContinuationInterceptor.
 */
public abstract class v_2 extends CoroutineDispatcher implements coroutine.ContinuationInterceptor {
}
