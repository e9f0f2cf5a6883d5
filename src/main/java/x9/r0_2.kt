package x9

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A real kotlinx [MutableStateFlow] under the Java names: [h] reads the value and [k] compares and
 * sets it, with the marker y9.c_2.b standing for null.
 */
class r0_2(private val state: MutableStateFlow<Any?>) : MutableStateFlow<Any?> by state {
    fun h(): Any? = state.value

    fun k(expect: Any?, update: Any?): Boolean = state.compareAndSet(unmask(expect), unmask(update))

    private fun unmask(value: Any?) = if (value === y9.c_2.b) null else value
}
