package flows

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.CoroutineContext

/**
 * A cold flow whose values [producer] sends into the producer scope it is handed (like
 * callbackFlow), buffered by [capacity] and [onBufferOverflow] and run in [context].
 */
@OptIn(InternalCoroutinesApi::class)
class ProducerFlow(
    private val producer: suspend (Any?) -> Any?,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : y9.e_2(context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ProducerScope<Any?>) {
        producer(scope)
    }

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) =
        ProducerFlow(producer, context, capacity, onBufferOverflow)
}
