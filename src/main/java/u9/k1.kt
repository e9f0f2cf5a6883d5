package u9

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/** A job as the Java code names it: [J] adds a completion handler, [B] reads the value it completed with. */
interface k1 : Job {
    /** Runs [handler] with the failure cause (or null) once the job completes. */
    fun J(handler: (Throwable?) -> Any?): DisposableHandle

    /** The value the job completed with; throws while it is still active. */
    fun B(): Any?

    /** Cancels the job with [cause]. */
    fun r(cause: CancellationException?)
}
