package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.takeWhile

/** A flow operator chosen by [kind]; [first] and [second] hold what that kind works on. */
@Suppress("UNCHECKED_CAST")
class FlowOperator(private val kind: Int, private val first: Any?, private val second: Any?) : Flow<Any?> {

    /** Drops the values of [flow] while [predicate] holds, then passes on every value (dropWhile). */
    constructor(flow: Flow<Any?>, predicate: suspend (Any?) -> Any?) : this(0, flow, predicate)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val predicate = second as suspend (Any?) -> Any?
                var matched = false
                (first as Flow<Any?>).collect { value ->
                    if (matched) {
                        collector.emit(value)
                    } else if (predicate(value) != true) {
                        matched = true
                        collector.emit(value)
                    }
                }
            }
            // 1: the block in first runs, given the collector, before the flow in second is
            // collected (onStart).
            1 -> {
                (first as suspend (Any?) -> Any?).invoke(collector)
                (second as Flow<Any?>).collect(collector)
            }
            // 4: values of the flow in first pass while the predicate in second holds; the first
            // one failing it ends the collection (takeWhile).
            4 -> (first as Flow<Any?>).takeWhile { (second as suspend (Any?) -> Any?).invoke(it) == true }.collect(collector)
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
