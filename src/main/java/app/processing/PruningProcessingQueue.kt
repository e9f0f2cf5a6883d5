package app.processing

import app.callback.CameraSuspendLambda
import app.callback.SuspendBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Processes the items sent to [channel] with [process], one at a time and in arrival order. The
 * loop (CameraSuspendLambda case 3) runs in [scope] from construction until the scope ends or an
 * item fails.
 */
class PruningProcessingQueue(scope: CoroutineScope, process: SuspendBlock) : c4.h_2(process) {
    /** Items received but not yet started. */
    val pending = ArrayDeque<Any?>()
    val channel = Channel<Any?>(Channel.UNLIMITED)

    init {
        scope.launch { CameraSuspendLambda(3, null, null, this@PruningProcessingQueue).invoke(this) }
    }

    companion object {
        /** Ends [queue]: no more items are taken, and those not yet started are dropped. */
        @JvmStatic
        fun finish(queue: PruningProcessingQueue, error: Throwable?) {
            queue.channel.close(error)
            queue.pending.clear()
        }
    }
}
