package bindings

import app.callback.CameraSuspendLambda
import flow.Channel
import flowinternal.ScopeCancellationException

/** A collector whose handling of each value is chosen by [kind]. */
class KindedChannel(private val kind: Int, private val first: Any?, private val second: Any?) : Channel {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // takeWhile: values go on to the collector while the binding accepts them; the first
            // refused one aborts the collection, with this channel as the owner of the abort.
            2 -> if ((first as DispatchBinding).test(value)) {
                (second as Channel).emit(value)
            } else {
                throw ScopeCancellationException(this)
            }
            // map: the collector gets the lambda's result for each value.
            4 -> (first as Channel).emit((second as CameraSuspendLambda).invoke(value))
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
