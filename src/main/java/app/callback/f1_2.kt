package app.callback

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each collected value to [target]: kind 1 posts it to an observer queue (s4_2), kind 3
 * gives it to a consumer (g2.a_2).
 */
class f1_2(private val kind: Int, private val target: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> (target as s4_2).post(value)
            3 -> (target as g2.a_2).accept(value)
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
