package y9

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext

/** A kotlinx [ChannelFlow] whose production into a channel the callers name [a]. */
@OptIn(InternalCoroutinesApi::class)
abstract class e_2(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) :
    ChannelFlow<Any?>(context, capacity, onBufferOverflow) {

    /** Produces this flow's values into [scope]. */
    suspend fun a(scope: ProducerScope<Any?>) = collectTo(scope)
}
