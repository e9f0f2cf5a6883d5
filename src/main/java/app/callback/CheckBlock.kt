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
            4 -> return param !is app.store.FinalState
            // Commands are dropped until the first START.
            5 -> return param != kotlinx.coroutines.flow.SharingCommand.START
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
