package datastore

import app.core.SharedStateHolder
import kotlinx.coroutines.channels.Channel

/**
 * Run when the scope of an actor (SharedStateHolder kind 16) completes: tells [onCancel], closes the
 * actor's queue with the cause and drops the messages left in it.
 */
class CompletionHook(private val onCancel: OnCancel, private val actor: SharedStateHolder) : (Throwable?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(cause: Throwable?) {
        onCancel.onCancel(cause)
        val queue = actor.third as Channel<Any?>
        queue.close(cause)
        while (queue.tryReceive().isSuccess) {
            // dropped: no one will process it
        }
    }
}
