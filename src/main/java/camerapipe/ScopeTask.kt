package camerapipe

import app.callback.SuspendBlock
import app.core.SharedStateHolder
import kotlin.coroutines.Continuation

/**
 * A producer block chosen by [kind]. Kind 0 produces the availability changes of a
 * SharedStateHolder of kind 4 from its camera manager source and threads (SuspendBlock kind 0).
 */
class ScopeTask(
    private val target: Any?,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(param: Any?): Any? = when (kind) {
        0 -> {
            val holder = target as SharedStateHolder
            SuspendBlock(c7.d0_2(holder.first, holder.second, null, null), null, 0).invoke(param)
        }
        else -> throw IllegalStateException("Unknown kind $kind")
    }
}
