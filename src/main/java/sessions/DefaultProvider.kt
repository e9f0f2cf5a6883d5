/*
 * Acts as a capture session that forwards each camera call to whatever session is stored at that
 * moment. A call made while the field is null throws IllegalStateException with "No capture
 * session".
 */
package sessions

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.os.Handler
import android.view.Surface

/** The capture session handed to session callbacks: it forwards every call to [session], and fails while that is unset. */
class DefaultProvider : CameraCaptureSession() {
    /**
     * Volatile, so a session stored on one thread is seen by calls made from another.
     */
    @Volatile var session: CameraCaptureSession? = null

    /**
     * The field is read once per call, so a concurrent reset to null cannot fall between the check
     * and the use.
     */
    private fun s() = checkNotNull(session) { "No capture session" }

    override fun getDevice() = s().device
    override fun prepare(surface: Surface) = s().prepare(surface)
    override fun prepare(maxCount: Int, surface: Surface) = s().prepare(maxCount, surface)
    override fun tearDown(surface: Surface) = s().tearDown(surface)
    override fun finalizeOutputConfigurations(configs: List<OutputConfiguration>) = s().finalizeOutputConfigurations(configs)
    override fun capture(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?) = s().capture(request, listener, handler)
    override fun captureBurst(requests: List<CaptureRequest>, listener: CaptureCallback?, handler: Handler?) =
        s().captureBurst(requests, listener, handler)
    override fun setRepeatingRequest(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?) =
        s().setRepeatingRequest(request, listener, handler)
    override fun setRepeatingBurst(requests: List<CaptureRequest>, listener: CaptureCallback?, handler: Handler?) =
        s().setRepeatingBurst(requests, listener, handler)
    override fun stopRepeating() = s().stopRepeating()
    override fun abortCaptures() = s().abortCaptures()
    override fun isReprocessable() = s().isReprocessable
    override fun getInputSurface(): Surface? = s().inputSurface
    /**
     * Unlike the other calls, close does nothing, rather than throwing, while no session is set.
     */
    override fun close() {
        session?.close()
    }
}
