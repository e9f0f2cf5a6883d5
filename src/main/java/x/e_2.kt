package x

import app.callback.CallbackDispatcher
import app.callback.SuspendBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Corrects the torch [c] in [scope] once other camera work is done. */
class e_2(val c: z.d2_2, private val scope: CoroutineScope) {
    /** After [jobs] end, turns the torch off and on again (SuspendBlock kind 13). */
    fun reEnableTorch(jobs: List<Job>): Job {
        val job = scope.launch { SuspendBlock(jobs, this@e_2, null, 13).invoke(this) }
        job.invokeOnCompletion { CallbackDispatcher(14).invoke(it) }
        return job
    }
}
