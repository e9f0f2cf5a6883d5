package app.callback

import kotlin.coroutines.Continuation

/**
 * A launched block whose body is chosen by [kind]; [first] and [second] hold what that kind works
 * on.
 */
class LaunchBlock private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : suspend (Any?) -> Any? {

    /** Processes one item of a pruning processing queue. */
    constructor(queue: Any?, item: Any?, completion: Continuation<*>?) : this(3, queue, item)

    constructor(target: Any?, completion: Continuation<*>?, kind: Int) : this(kind, target, null)

    override suspend fun invoke(param: Any?): Any? {
        when (kind) {
            // 3: the processing queue's item (camera lifecycle); 10: the store's write actor
            // (preferences); 14: a channel flow's producer (flow machinery).
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
