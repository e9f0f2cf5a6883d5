package app.wrap

import app.store.DataState
import app.store.ReadErrorState
import app.store.STORE_BUG
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow over [upstream] whose values are changed as [kind] says. */
class WrappedFlow(private val kind: Int, private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // 7: the store's states become their data, and a read error is thrown.
            7 -> upstream.collect { state ->
                when (state) {
                    is DataState -> collector.emit(state.value)
                    is ReadErrorState -> throw state.error
                    else -> throw IllegalStateException(STORE_BUG)
                }
            }
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
