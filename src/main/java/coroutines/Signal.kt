package coroutines

import kotlinx.coroutines.CompletableDeferred

/** A one-time signal: once finished it stays done. */
class Signal {
    private val done = CompletableDeferred<Any?>()

    fun isDone(): Boolean = done.isCompleted

    fun finish(value: Any?): Boolean = done.complete(value)
}
