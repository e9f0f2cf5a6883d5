package app.callback

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

/** On each availability change, sends the camera id list read afresh to the producer scope. */
class e1_2 private constructor(private val report: () -> Unit) : CameraManager.AvailabilityCallback() {

    /** The list of [source]'s manager. */
    constructor(scope: ProducerScope<Any?>, source: g1_2) : this({ scope.trySend(source.k.cameraIdList.toList()) })

    /** The list [source] reads (nothing is sent when it cannot be read). */
    constructor(source: p1_2, scope: ProducerScope<Any?>) : this({ source.d()?.let { p1_2.e(scope, it) } })

    override fun onCameraAvailable(cameraId: String) = report()

    override fun onCameraUnavailable(cameraId: String) = report()
}
