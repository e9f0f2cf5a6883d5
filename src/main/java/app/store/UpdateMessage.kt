package app.store

import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.CoroutineContext

/**
 * An update queued to the store's write actor: [transform] runs in [callerContext] on the data,
 * [ack] gets the new data, and [lastState] is the state the caller saw.
 */
class UpdateMessage(
    @JvmField val transform: suspend (Any?) -> Any?,
    @JvmField val ack: CompletableDeferred<Any?>,
    @JvmField val lastState: StoreState,
    @JvmField val callerContext: CoroutineContext
)
