/*
 * Exposes the standard library's single element-free coroutine context under one name.
 */
package contexts

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The empty coroutine context. */
object BlankContext {
    /**
     * Every key lookup on it yields null.
     */
    val instance: CoroutineContext = EmptyCoroutineContext
}
