package app.callback

/**
 * The camera backend: [controller] runs the device requests, [closables] are the cameras being
 * closed that shutdown waits for (CameraSuspendLambda case 0).
 */
class CameraBackend(val controller: c4_2) {
    val lock = Any()
    val closables = ArrayList<CameraOpenCallback>()

    /** A copy of [closables]; read it under [lock]. */
    val activeClosables: List<CameraOpenCallback>
        get() = ArrayList(closables)
}
