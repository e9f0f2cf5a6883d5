package app.callback

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * A block run when an awaited job completes; [kind] picks what it does with [target].
 */
class CompletionBlock(
    private val target: Any?,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(param: Any?): Any? {
        when (kind) {
            // 1: the processing queue's running item has completed, so the next one may start.
            1 -> (target as Ref.ObjectRef<Any?>).element = null
            else -> throw IllegalStateException("Unknown kind $kind")
        }
        return Unit
    }
}
