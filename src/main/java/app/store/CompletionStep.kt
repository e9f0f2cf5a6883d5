package app.store

import kotlin.coroutines.Continuation

/** Run when a collection of the store's data ends, however it ends: one collector fewer. */
class CompletionStep(private val store: StoreImpl, completion: Continuation<*>?) : suspend (Any?) -> Any? {
    override suspend fun invoke(cause: Any?): Any? = store.decrementCollector()
}
