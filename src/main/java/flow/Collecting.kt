package flow

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Collects [flow] into [collector] and returns the error the flow itself failed with, or null when
 * it completed. Errors thrown by the collector, and the cancellation of the collecting coroutine, are
 * rethrown rather than returned.
 */
suspend fun collectCatching(flow: Flow, collector: Channel): Throwable? {
    var fromDownstream: Throwable? = null
    try {
        flow.runSuspend(Channel { value ->
            try {
                collector.emit(value)
            } catch (e: Throwable) {
                fromDownstream = e
                throw e
            }
        })
    } catch (e: Throwable) {
        val downstream = fromDownstream
        if (e === downstream || (e is CancellationException && coroutineContext[Job]?.isCancelled == true)) {
            throw e
        }
        if (downstream == null) {
            return e
        }
        // Both failed: the downstream error wins over a cancellation, else the upstream one does.
        if (e is CancellationException) {
            downstream.addSuppressed(e)
            throw downstream
        }
        e.addSuppressed(downstream)
        throw e
    }
    return null
}
