package z

import app.capture.CaptureSession

/** Submits lists of capture actions through its capture session (SuspendBlock kind 18). */
class x0(private val session: CaptureSession) {
    companion object {
        /** The session [owner] submits through. */
        @JvmStatic
        fun m(owner: x0): CaptureSession = owner.session
    }
}
