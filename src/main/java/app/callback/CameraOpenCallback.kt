package app.callback

import android.hardware.camera2.CameraDevice
import app.camera.CameraErrorCode
import app.device.DeviceHandle
import app.util.ErrorCodes
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Follows one camera device: holds it while open and records the error that ended it. [closed]
 * completes once the camera is closed or lost.
 */
class CameraOpenCallback(val cameraId: String) : CameraDevice.StateCallback(), DeviceHandle {
    @Volatile var device: CameraDevice? = null
    @Volatile var error: CameraError? = null
    val closed = CompletableDeferred<Unit>()

    override fun onOpened(camera: CameraDevice) {
        device = camera
    }

    override fun onClosed(camera: CameraDevice) = close()

    override fun onDisconnected(camera: CameraDevice) =
        onCameraError(camera, CameraError(ErrorSource.CAMERA2_DISCONNECTED, CameraErrorCode(ErrorCodes.DISCONNECTED), null, 1))

    override fun onError(camera: CameraDevice, error: Int) =
        onCameraError(camera, CameraError(ErrorSource.CAMERA2_ERROR, CameraErrorCode(error), null, 0))

    /** Records [error] and closes [camera] (null when it never opened). */
    fun onCameraError(camera: CameraDevice?, error: CameraError) {
        this.error = error
        camera?.close()
        close()
    }

    override fun close() {
        device?.close()
        device = null
        closed.complete(Unit)
    }

    /** Waits up to a second for the camera to close; false if it did not. */
    suspend fun awaitClosed() = withTimeoutOrNull(1000) { closed.await() } != null

    override fun toString() = "CameraOpenCallback($cameraId)"
}

/** Where a camera error came from. */
enum class ErrorSource { CAMERA2_ERROR, CAMERA2_DISCONNECTED, CAMERA2_EXCEPTION }

/** A camera error: its [source], [code], cause, and the [stage] the camera was in (0 open, 1 disconnected, 2 opening). */
data class CameraError(val source: ErrorSource, val code: CameraErrorCode, val cause: Throwable?, val stage: Int)
