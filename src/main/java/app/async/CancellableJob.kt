package app.async

/** A kotlinx job that Java code holds and cancels ([cancel] with a null cause). */
class CancellableJob(job: kotlinx.coroutines.Job) : Job, kotlinx.coroutines.Job by job
