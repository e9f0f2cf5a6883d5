package app.session

import app.async.CancellableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** A coroutine scope whose coroutines are children of [scopeJob]; cancelling it ends them all. */
class ScopeHolder @JvmOverloads constructor(context: CoroutineContext = SupervisorJob()) : CoroutineScope {
    @JvmField
    val scopeJob: CancellableJob = CancellableJob(context[kotlinx.coroutines.Job] ?: SupervisorJob())

    override val coroutineContext: CoroutineContext = context + scopeJob
}
