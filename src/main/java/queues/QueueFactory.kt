package queues

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/** Makes kotlinx channels. */
object QueueFactory {
    /**
     * A channel of [capacity]; bit 1 of [mask] means the default overflow (suspend), bit 2 no
     * handler for undelivered elements.
     */
    @JvmStatic
    fun create(capacity: Int, overflow: BufferOverflow?, onUndelivered: ((Any?) -> Unit)?, mask: Int): Channel<Any?> =
        Channel(
            capacity,
            if (mask and 2 != 0 || overflow == null) BufferOverflow.SUSPEND else overflow,
            if (mask and 4 != 0) null else onUndelivered
        )
}
