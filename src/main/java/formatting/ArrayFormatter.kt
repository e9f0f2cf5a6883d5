package formatting

import android.hardware.camera2.CameraCaptureSession
import callbacks.CallbackHolder

/** Builds the holders of session state callbacks. */
object ArrayFormatter {
    /** A holder of a copy of [callbacks], in order. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createFormatter(callbacks: List<*>): CallbackHolder =
        CallbackHolder(ArrayList(callbacks) as List<CameraCaptureSession.StateCallback>)
}
