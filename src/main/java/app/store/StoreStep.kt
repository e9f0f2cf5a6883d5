package app.store

import kotlin.coroutines.Continuation

/** A step of the store's data flow: kind 0 counts a new collector, kind 2 reads the start state. */
class StoreStep(private val store: StoreImpl, completion: Continuation<*>?, private val kind: Int) :
    suspend (Any?) -> Any? {

    override suspend fun invoke(param: Any?): Any? = when (kind) {
        0 -> store.incrementCollector()
        2 -> store.readState(false)
        else -> throw IllegalStateException("Unknown kind $kind")
    }
}
