package app.consumer

import kotlinx.coroutines.channels.SendChannel
import java.util.function.Consumer

/** A consumer of values whose handling is chosen by [kind]; [target] holds what that kind feeds. */
class ChannelConsumer(private val kind: Int, private val target: Any?) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            // 4: into a producer's channel, without waiting (a full or closed channel drops it).
            4 -> (target as SendChannel<Any?>).trySend(value)
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
