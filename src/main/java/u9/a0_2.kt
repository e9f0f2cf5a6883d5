package u9

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Coroutine builders for the Java code. */
object a0_2 {
    /**
     * Launches [block] (a `suspend CoroutineScope.() -> Unit`) in [scope]. Bit 1 of [mask] (or a null
     * context) means the default, empty context.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun s(scope: CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, mask: Int): Job {
        val ctx = if (context == null || mask and 1 != 0) EmptyCoroutineContext else context
        return scope.launch(ctx, block = block as suspend CoroutineScope.() -> Unit)
    }
}
