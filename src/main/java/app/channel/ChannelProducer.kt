/*
 * Ties the coroutine's lifecycle to the delegated sink, so one object is both the producer scope
 * and the channel that consumers read. Normal completion closes the sink. A cancel from either
 * side goes through cancelInternal, which cancels the sink first and then the coroutine.
 */
package app.channel

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.handleCoroutineException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine that produces into [sink] (what `produce` starts): its values are received from
 * it; the channel closes when the coroutine completes, with its failure if it failed, and cancelling
 * either cancels both.
 */
@OptIn(InternalCoroutinesApi::class)
class ChannelProducer(parentContext: CoroutineContext, private val sink: Channel<Any?>) :
    AbstractCoroutine<Any?>(parentContext, true, true), ProducerScope<Any?>, Channel<Any?> by sink {

    override val isActive: Boolean get() = super.isActive

    override val channel: SendChannel<Any?> get() = this

    override fun onCompleted(value: Any?) {
        sink.close()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // close returns false if the sink was already closed. A cause no parent handled would then
        // be lost, so it goes to the context's exception handler instead.
        if (!sink.close(cause) && !handled) {
            handleCoroutineException(context, cause)
        }
    }

    override fun cancel(cause: CancellationException?) {
        // A repeated cancel is ignored, so the first cause is kept.
        if (isCancelled) return
        cancelInternal(cause ?: CancellationException("$this was cancelled"))
    }

    @Deprecated("Binary compatibility", level = DeprecationLevel.HIDDEN)
    override fun cancel(cause: Throwable?): Boolean {
        cancelInternal(CancellationException("$this was cancelled"))
        return true
    }

    override fun cancelInternal(cause: Throwable) {
        // Other causes are wrapped, with the original kept as the cause.
        val exception = cause as? CancellationException ?: CancellationException(cause.message).apply { initCause(cause) }
        sink.cancel(exception)
        cancelCoroutine(exception)
    }
}
