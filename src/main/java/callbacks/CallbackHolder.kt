package callbacks

import android.hardware.camera2.CameraCaptureSession

/** The session state callbacks a session's events go to, in order. */
class CallbackHolder(val callbacks: List<CameraCaptureSession.StateCallback>)
