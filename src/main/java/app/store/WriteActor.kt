package app.store

import app.state.StateBox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.atomic.AtomicInteger

/**
 * The store's update queue: [state] counts the queued updates, and the consumer (LaunchBlock kind
 * 10), started in [scope] when the count leaves 0, hands each to [consume] in order.
 */
class WriteActor(@JvmField val scope: CoroutineScope, private val store: StoreImpl) {
    @JvmField val queue = Channel<UpdateMessage>(Channel.UNLIMITED)
    @JvmField val state = StateBox(AtomicInteger(0))

    suspend fun consume(message: UpdateMessage) = store.handleUpdate(message)
}
