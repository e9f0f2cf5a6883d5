package u9

import kotlinx.coroutines.Deferred

/** A deferred value; [d] reads it once completed. */
interface d0_2 : Deferred<Any?> {
    /** The completed value; throws the failure if it failed, or while still active. */
    fun d(): Any?
}
