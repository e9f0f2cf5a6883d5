package flow

import functions.SuspendFunction2
import refs.Holder

/**
 * Emits the running accumulation of the values (runningReduce): the first value as it is, then
 * [operation] of the accumulator so far and each new value. [holder] keeps the accumulator.
 */
class WrappedChannel(
    private val holder: Holder,
    private val collector: Channel,
    private val operation: SuspendFunction2<*, *, *>
) : Channel {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val accumulator = holder.element
        holder.element = if (accumulator === y9.c_2.b) value else (operation as suspend (Any?, Any?) -> Any?)(accumulator, value)
        collector.emit(holder.element)
    }
}
