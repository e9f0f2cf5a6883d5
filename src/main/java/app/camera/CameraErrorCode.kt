package app.camera

/** A camera error code (app.util.ErrorCodes); 0 means undetermined. */
data class CameraErrorCode(val value: Int)
