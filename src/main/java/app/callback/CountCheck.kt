package app.callback

import kotlin.coroutines.Continuation

/** A test of a count whose rule is chosen by [kind]. */
class CountCheck(val arity: Int, completion: Continuation<*>?, private val kind: Int) : suspend (Any?) -> Boolean {
    override suspend fun invoke(param: Any?): Boolean = when (kind) {
        // 1: there is at least one (subscriber).
        1 -> (param as Int) > 0
        else -> throw IllegalStateException("Unknown kind $kind")
    }
}
