package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/** Keys of coroutine context elements. */
object KeyHolder {
    /** The key of the job element. */
    val jobKey: CoroutineContext.Key<Job> = Job
}
