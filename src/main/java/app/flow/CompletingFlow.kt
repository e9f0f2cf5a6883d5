package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

/** [upstream], after whose collection [action] runs with the cause it ended with (null if none). */
class CompletingFlow(upstream: Flow<Any?>, action: suspend (Any?) -> Any?) :
    Flow<Any?> by upstream.onCompletion({ action(it) })
