package flow

import kotlinx.coroutines.flow.FlowCollector

/** The collector a [Flow] emits its values into (a kotlinx [FlowCollector]). */
fun interface Channel : FlowCollector<Any?>
