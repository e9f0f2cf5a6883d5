package v9

import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import printer.PrintCallback
import kotlin.coroutines.CoroutineContext

/** Runs coroutines on the thread of the handler [k]; a delay is a delayed post to it, removed on cancellation. */
@OptIn(InternalCoroutinesApi::class)
class d_2(@JvmField val k: Handler) : CoroutineDispatcher(), Delay {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        k.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = p5.b_2(continuation, this)
        k.postDelayed(block, timeMillis)
        continuation.invokeOnCancellation { PrintCallback(5, this, block).invoke(it) }
    }
}
