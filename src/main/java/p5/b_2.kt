package p5

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** Resumes a delayed coroutine on the dispatcher's thread, where it is posted to run. */
@OptIn(ExperimentalCoroutinesApi::class)
class b_2(private val continuation: CancellableContinuation<Unit>, private val dispatcher: CoroutineDispatcher) : Runnable {
    override fun run() {
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}
