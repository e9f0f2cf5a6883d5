package coroutine;

/** A coroutine context (kotlin.coroutines.CoroutineContext) under the readable name. */
public interface CoroutineContext extends kotlin.coroutines.CoroutineContext {
}
