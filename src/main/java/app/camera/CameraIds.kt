package app.camera

/** Names cameras in log messages. */
object CameraIds {
    fun describe(cameraId: String) = "Camera $cameraId"
}
