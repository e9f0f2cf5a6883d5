package app.async

/** Job helpers for the Java code. */
object JobSupport {
    /** Cancels [job] and so every coroutine it is the parent of. */
    @JvmStatic
    fun cancel(job: Job) = job.cancel(null)
}
