package z

import app.capture.CaptureSession
import kotlinx.coroutines.launch

/** Runs still captures on the capture session [b]. */
class a2_2(@JvmField val b: CaptureSession) {
    /** Starts a still capture of [config]; the request's result completes once it is done. */
    fun submit(config: l2_2): w1_2 {
        val request = w1_2()
        val attempt = y1_2(this, config, request, null)
        b.e.launch { attempt.invoke(this) }
        return request
    }
}
