package app.util

import android.hardware.camera2.CameraAccessException

/**
 * Camera error codes: 0 undetermined, 1 camera in use, 2 too many cameras in use, 3 disabled,
 * 4 device error, 6 disconnected, 7 illegal argument, 8 security, 11 other exception.
 */
object ErrorCodes {
    const val DISCONNECTED = 6

    /** The code of an exception thrown while opening a camera. */
    fun codeOf(e: Throwable): Int = when (e) {
        is CameraAccessException -> when (e.reason) {
            CameraAccessException.CAMERA_IN_USE -> 1
            CameraAccessException.MAX_CAMERAS_IN_USE -> 2
            CameraAccessException.CAMERA_DISABLED -> 3
            CameraAccessException.CAMERA_ERROR -> 4
            CameraAccessException.CAMERA_DISCONNECTED -> DISCONNECTED
            else -> 0
        }
        is IllegalArgumentException -> 7
        is SecurityException -> 8
        else -> 11
    }
}
