package coroutines

import kotlinx.coroutines.Job

/** A kotlinx job as the camera code holds it. */
interface JobHandle : Job
