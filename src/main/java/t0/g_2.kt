package t0

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import printer.PrintCallback

/** Deferred helpers. */
object g_2 {
    /** Completes [destination] like [deferred] once it completes: value, error or cancellation. */
    @JvmStatic
    fun J(deferred: Deferred<Any?>, destination: CompletableDeferred<Any?>) {
        val handler = PrintCallback(1, deferred, destination)
        deferred.invokeOnCompletion { handler.invoke(it) }
    }
}
