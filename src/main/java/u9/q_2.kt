package u9

import kotlinx.coroutines.CompletableDeferred

/** A deferred that is completed from outside (CompletableDeferred). */
interface q_2 : CompletableDeferred<Any?>
