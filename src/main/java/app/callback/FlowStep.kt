package app.callback

import kotlin.coroutines.Continuation

/**
 * A flow step whose body is chosen by [kind]; [target] holds what that kind works on.
 */
class FlowStep(
    private val target: Any?,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(param: Any?): Any? {
        when (kind) {
            // 5: a value received by the processing queue (camera lifecycle); 7: the store's
            // data flow step against its start state (preferences).
            5 -> return (target as app.processing.PruningProcessingQueue).pending.addLast(param)
            7 -> {
                // Data not newer than the start state, already emitted, is dropped.
                val start = target as app.store.StoreState
                return param is app.store.DataState && param.version <= start.version
            }
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
