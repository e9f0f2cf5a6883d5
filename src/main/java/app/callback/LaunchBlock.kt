package app.callback

import kotlin.coroutines.Continuation
import kotlinx.coroutines.ensureActive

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

    constructor(target: Any?, completion: Continuation<*>?, kind: Int) : this(kind = kind, first = target, second = null)

    override suspend fun invoke(param: Any?): Any? {
        when (kind) {
            // 3: the processing queue's item (camera lifecycle); 10: the store's write actor
            // (preferences); 14: a channel flow's producer (flow machinery).
            3 -> return SuspendBlock(first as c4.h_2, second, null).invoke(param)
            10 -> {
                val actor = first as app.store.WriteActor
                val remaining = actor.state.value as java.util.concurrent.atomic.AtomicInteger
                check(remaining.get() > 0)
                // One queued update per pass, until none is left.
                do {
                    actor.scope.coroutineContext.ensureActive()
                    actor.consume(actor.queue.receive())
                } while (remaining.decrementAndGet() != 0)
                return Unit
            }
            14 -> {
                // The flow's own production into the producer's channel (ChannelFlow's collectTo).
                @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
                val produce = kotlinx.coroutines.flow.internal.ChannelFlow::class.java
                    .getMethod("getCollectToFun\$kotlinx_coroutines_core").invoke(first)
                @Suppress("UNCHECKED_CAST")
                return (produce as suspend (Any?) -> Any?).invoke(param)
            }
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
