package y9

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlin.coroutines.CoroutineContext

/** A channel flow over an upstream operation [e] that emits straight into a collector. */
@OptIn(InternalCoroutinesApi::class)
abstract class f_2(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) :
    e_2(context, capacity, onBufferOverflow) {

    /** Runs the operation, emitting its values into [collector]. */
    abstract suspend fun e(collector: FlowCollector<Any?>)

    override suspend fun collectTo(scope: ProducerScope<Any?>) = e(SendingCollector(scope))
}
