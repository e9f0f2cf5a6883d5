package app.callback

import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import kotlinx.coroutines.CompletableDeferred

/** What the device manager opens cameras with: the [opener] and the [manager] state shutdown signals. */
class CameraOpenerHolder(val opener: CameraOpener) {
    val manager = Manager()

    class Manager {
        /** Completes when the backend shuts down. */
        val closeSignal = CompletableDeferred<Unit>()
    }
}

/** Opens cameras on the platform [manager], with callbacks on [handler] (null: the calling looper). */
class CameraOpener(private val manager: CameraManager, private val handler: Handler?) {
    fun openCamera(cameraId: String, callback: CameraDevice.StateCallback) {
        manager.openCamera(cameraId, callback, handler)
    }
}
