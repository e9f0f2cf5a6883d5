package app.params

/** The repeating request of a capture session, made with the template [template]. */
data class CaptureConfig(val template: Int)
