package z

import kotlinx.coroutines.CompletableDeferred
import printer.PrintCompletion
import kotlin.coroutines.Continuation

/**
 * Submits the still capture [config] of [request] through [control]'s session; its outcome goes
 * to PrintCompletion's second kind, which completes the request or launches this again.
 */
class y1_2(
    private val control: a2_2,
    private val config: l2_2,
    private val request: w1_2,
    completion: Continuation<*>?
) : suspend (Any?) -> Any? {
    override suspend fun invoke(param: Any?): Any? {
        val result = CompletableDeferred<Any?>()
        val handler = PrintCompletion(control, result, request, config, 1)
        result.invokeOnCompletion { handler.invoke(it) }
        t0.g_2.J(control.b.processor.submit(config.action, config.parameters), result)
        return Unit
    }
}
