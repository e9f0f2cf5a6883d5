package u9

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * A real kotlinx [CompletableDeferred] under the Java names: [P] completes it with a value, [c0]
 * completes it with an error, [r] cancels it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class r_2(private val deferred: CompletableDeferred<Any?>) : q_2, d0_2, k1, CompletableDeferred<Any?> by deferred {

    /** A new deferred, a child of [parent] when one is given. */
    @JvmOverloads
    constructor(parent: Job? = null) : this(CompletableDeferred<Any?>(parent))

    fun P(value: Any?): Boolean = deferred.complete(value)

    fun c0(error: Throwable): Boolean = deferred.completeExceptionally(error)

    override fun r(cause: CancellationException?) = deferred.cancel(cause)

    override fun J(handler: (Throwable?) -> Any?): DisposableHandle = deferred.invokeOnCompletion { handler(it) }

    override fun B(): Any? = deferred.getCompleted()

    override fun d(): Any? = deferred.getCompleted()
}
