package t0

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import printer.PrintCallback
import u9.d0_2
import u9.r_2

/** Deferred helpers. */
object g_2 {
    /** Completes [destination] like [deferred] once it completes: value, error or cancellation. */
    @JvmStatic
    @OptIn(ExperimentalCoroutinesApi::class)
    fun J(deferred: Deferred<Any?>, destination: CompletableDeferred<Any?>) {
        val source = deferred as? d0_2 ?: object : d0_2, Deferred<Any?> by deferred {
            override fun d(): Any? = deferred.getCompleted()
        }
        val target = destination as? r_2 ?: r_2(destination)
        val handler = PrintCallback(1, source, target)
        deferred.invokeOnCompletion { handler.invoke(it) }
    }
}
