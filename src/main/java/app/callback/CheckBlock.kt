package app.callback

import kotlin.coroutines.Continuation

/**
 * A predicate over flow values whose test is chosen by [kind].
 */
class CheckBlock(
    val arity: Int,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(param: Any?): Any? {
        when (kind) {
            // 4: the store's data flow (preferences); 5: the sharing commands (flow machinery).
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
