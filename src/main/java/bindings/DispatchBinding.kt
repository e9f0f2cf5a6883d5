package bindings

/** A test of flow values. */
interface DispatchBinding {
    suspend fun test(value: Any?): Boolean
}
