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
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
