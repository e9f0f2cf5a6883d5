package u9;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A coroutine dispatcher that is also a context element and continuation interceptor under the
 * Java names (a9.g_2, coroutine.ContinuationInterceptor).
 */
public abstract class v_2 extends CoroutineDispatcher implements coroutine.ContinuationInterceptor {
}
