package z

import kotlinx.coroutines.Job

/** A request that may be handled only once its job [k] has completed. */
class u1_2(val k: Job, val value: Any?)
