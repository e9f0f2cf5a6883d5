package app.capture

/** A still capture made with the request template [template] (a CameraDevice.TEMPLATE_* value). */
data class CaptureAction(val template: Int)
