package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

/**
 * A real kotlinx job (a child of [parent] when given) that the camera code can hold as a
 * [JobHandle]. As a context element it stands for itself, so a scope's job lookup finds it.
 */
class JobImpl(parent: Job? = null) : JobHandle, CompletableJob by Job(parent) {
    /** Runs [handler] with the failure cause (or null) once the job completes. */
    fun onCompletion(handler: (Throwable?) -> Unit): DisposableHandle = invokeOnCompletion(handler)

    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = if (key === Job) this as E else null

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, this)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = if (key === Job) EmptyCoroutineContext else this

    override fun plus(context: CoroutineContext): CoroutineContext = super<JobHandle>.plus(context)
}
