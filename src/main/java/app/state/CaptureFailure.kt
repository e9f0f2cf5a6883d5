package app.state

import app.camera.d1_2

/** A capture that failed with an image capture error code (2 the capture failed, 3 the camera closed or was reset). */
class CaptureFailure(code: Int, message: String, cause: Throwable?) : d1_2(code, message, cause)
