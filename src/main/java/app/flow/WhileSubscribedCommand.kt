package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlin.coroutines.Continuation

/**
 * Turns a subscriber count into sharing commands for [started] (a SharingStarted.WhileSubscribed):
 * START while there are subscribers; once there are none, STOP after its stop timeout and
 * STOP_AND_RESET_REPLAY_CACHE after its replay expiration as well.
 */
class WhileSubscribedCommand(started: SharingStarted, completion: Continuation<*>?) :
    suspend (FlowCollector<Any?>, Any?) -> Unit {
    private val stopTimeout = millis(started, "stopTimeout", 0L)
    private val replayExpiration = millis(started, "replayExpiration", Long.MAX_VALUE)

    override suspend fun invoke(collector: FlowCollector<Any?>, count: Any?) {
        if ((count as Int) > 0) {
            collector.emit(SharingCommand.START)
            return
        }
        delay(stopTimeout)
        if (replayExpiration > 0) {
            collector.emit(SharingCommand.STOP)
            delay(replayExpiration)
        }
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }

    private companion object {
        /** A timeout kotlinx keeps private in its WhileSubscribed strategy, else [default]. */
        fun millis(started: SharingStarted, name: String, default: Long): Long = try {
            started.javaClass.getDeclaredField(name).apply { isAccessible = true }.getLong(started)
        } catch (e: NoSuchFieldException) {
            default
        }
    }
}
