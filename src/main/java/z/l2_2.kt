package z

import app.capture.CaptureAction

/** What a still capture takes: its [action] and the request [parameters]. */
class l2_2(val action: CaptureAction, val parameters: Map<*, *>)
