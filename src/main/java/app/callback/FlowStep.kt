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
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
