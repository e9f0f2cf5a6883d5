package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** A coroutine scope whose context is read through [context]. */
class ScopeHandle(scope: CoroutineScope) : CoroutineScope by scope {
    fun context() = View(coroutineContext)

    /** A coroutine context read element by element. */
    class View(private val context: CoroutineContext) {
        fun <E : CoroutineContext.Element> lookup(key: CoroutineContext.Key<E>): E? = context[key]
    }
}
