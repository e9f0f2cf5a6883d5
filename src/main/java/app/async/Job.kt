package app.async

/** A kotlinx job as the Java code names it. */
interface Job : kotlinx.coroutines.Job
