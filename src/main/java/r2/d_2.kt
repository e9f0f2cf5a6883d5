package r2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A transform of preferences ([c_2]) around [block], chosen by [kind]. As a k9.p_2 it is called
 * the Java way: d(preferences, continuation).
 */
class d_2(private val block: Any?, completion: Continuation<*>?, private val kind: Int) :
    suspend (Any?) -> Any?, k9.p_2 {

    override suspend fun invoke(param: Any?): Any? = when (kind) {
        // 0: the preferences store's update: what block gives is frozen before it is stored.
        0 -> (call(block, param) as c_2).also { it.freeze() }
        // 1: an edit: block changes a mutable copy of the preferences, which is the result, frozen.
        1 -> (param as c_2).toMutable().also { call(block, it); it.freeze() }
        else -> throw IllegalStateException("Unknown kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(p1: Any?, p2: Any?): Any? =
        (this as suspend (Any?) -> Any?).startCoroutineUninterceptedOrReturn(p1, p2 as Continuation<Any?>)

    private companion object {
        /** Calls block, a k9.p_2 called the Java way or a suspend function, with value. */
        @Suppress("UNCHECKED_CAST")
        suspend fun call(block: Any?, value: Any?): Any? =
            if (block is k9.p_2) suspendCoroutineUninterceptedOrReturn { block.d(value, it) }
            else (block as suspend (Any?) -> Any?).invoke(value)
    }
}
