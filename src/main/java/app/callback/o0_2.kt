package app.callback

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

/** Sends each availability change to [scope] as a (camera id, available) pair. */
class o0_2(private val scope: ProducerScope<Any?>) : CameraManager.AvailabilityCallback() {
    override fun onCameraAvailable(cameraId: String) {
        scope.trySend(Pair(cameraId, true))
    }

    override fun onCameraUnavailable(cameraId: String) {
        scope.trySend(Pair(cameraId, false))
    }
}
