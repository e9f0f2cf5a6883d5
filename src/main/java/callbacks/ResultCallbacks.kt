package callbacks

/** Hands a result to the callback that finishes a call. */
object ResultCallbacks {
    @JvmStatic
    fun send(finalizer: (Any?) -> Unit, result: Any?) {
        finalizer(result)
    }
}
