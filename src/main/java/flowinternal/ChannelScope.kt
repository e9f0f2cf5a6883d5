package flowinternal

import flow.Channel
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlin.coroutines.CoroutineContext

/**
 * The collector handed to code that runs before a flow's own values: it passes values on to
 * [collector], only from the collecting coroutine of [context] and only until [close].
 */
class ChannelScope(private val collector: Channel, private val context: CoroutineContext) : Channel {
    private var closed = false

    override suspend fun emit(value: Any?) {
        check(!closed) { "The flow collector is closed" }
        check(currentCoroutineContext()[Job] === context[Job]) {
            "Flow invariant is violated: emission from another coroutine is detected"
        }
        collector.emit(value)
    }

    fun close() {
        closed = true
    }
}
