package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.Executor

/** Hears how a future ended: [releaseSession] with its value, [onError] with its error. */
interface SessionCallback : u0.a_2 {
    fun releaseSession(value: Any?)

    fun onError(e: Throwable)

    override fun a(value: Any?) = releaseSession(value)

    override fun c(error: Throwable) = onError(error)
}

/** Chains work onto futures. */
object FutureChain {
    /** The future of [function] applied, on [executor], to the input's value; a failure passes through. */
    @JvmStatic
    fun transformAsync(input: CompletableFuture<*>, function: u0.c_2, executor: Executor): CompletableFuture<Any?> =
        input.thenComposeAsync({
            @Suppress("UNCHECKED_CAST")
            try {
                function.apply(it) as CompletableFuture<Any?>
            } catch (e: Exception) {
                throw CompletionException(e)
            }
        }, executor)

    /** [callback] hears on [executor] how the future ended; a cancellation arrives as CancellationException. */
    @JvmStatic
    fun addCallback(future: CompletableFuture<*>, callback: u0.a_2, executor: Executor) {
        future.whenCompleteAsync({ value, error ->
            if (error == null) callback.a(value) else callback.c(if (error is CompletionException) error.cause ?: error else error)
        }, executor)
    }
}
