package app.await

import java.util.concurrent.CompletionStage
import kotlinx.coroutines.future.await as awaitStage

/** Suspends until the future completes and gives its value, or throws its failure. */
suspend fun <T> CompletionStage<T>.await(): T = awaitStage()
