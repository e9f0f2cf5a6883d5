package z

/** A still capture request; [d] gets its result. */
class w1_2 {
    @JvmField val d = kotlinx.coroutines.CompletableDeferred<Any?>()
}
