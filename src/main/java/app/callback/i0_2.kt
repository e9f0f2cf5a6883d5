package app.callback

import kotlin.coroutines.Continuation

/**
 * A suspend block whose body is chosen by [kind]; [first] and [second] hold what that kind works
 * on.
 */
class i0_2 private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : suspend (Any?) -> Any? {

    constructor(target: Any?, completion: Continuation<*>?, kind: Int) : this(kind, target, null)

    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) : this(kind, first, second)

    override suspend fun invoke(param: Any?): Any? {
        when (kind) {
            // 6: the Java data storage's edit (preferences); 8, 9, 10: the file saver's results
            // (flow machinery); 12: the camera presence fetch (camera lifecycle).
            12 -> {
                // The camera set is read afresh and published; the completer gets it, or the failure.
                val source = first as coroutines.b0_2
                val completer = second as t1.i_2
                try {
                    val cameras = checkNotNull(source.ids.d()) { "Camera ids unavailable" }
                    source.updateCameras(cameras, null)
                    completer.a(cameras)
                } catch (e: kotlinx.coroutines.CancellationException) {
                    completer.b()
                    throw e
                } catch (e: Exception) {
                    completer.c(e)
                }
                return Unit
            }
            // The file saver's outcome, reported to Dart: the saved file's uri, or the error.
            8 -> {
                (first as p7.a_2).result.success(second.toString())
                return Unit
            }
            9 -> {
                (first as p7.a_2).result.error("Security Exception", (second as Throwable).localizedMessage, null)
                return Unit
            }
            10 -> {
                (first as p7.a_2).result.error("Error", (second as Throwable).localizedMessage, null)
                return Unit
            }
            6 -> {
                // The Java caller's edit of the mutable preferences.
                @Suppress("UNCHECKED_CAST")
                (first as (Any?) -> Any?).invoke(param)
                return Unit
            }
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
