package app.callback

import kotlinx.coroutines.CompletableDeferred

/** A request to the camera device manager ([c4_2]); SuspendBlock kind 3 dispatches it by type. */
abstract class f2_2

/** Open the camera that [callback] follows. */
class g4(val callback: CameraOpenCallback) : f2_2() {
    override fun toString() = "RequestOpen(" + callback.cameraId + ")"
}

/** Close whichever camera is open under [cameraId]. */
class d4_2(val cameraId: String) : f2_2() {
    override fun toString() = "RequestCloseById($cameraId)"
}

/** Close the camera that [callback] follows, if it is still the open one of its id. */
class f4_2(val callback: CameraOpenCallback) : f2_2() {
    override fun toString() = "RequestClose(" + callback.cameraId + ")"
}

/** Close every open camera; [done] completes once they are closed. */
class CloseAllRequest : f2_2() {
    val done = CompletableDeferred<Unit>()

    override fun toString() = "RequestCloseAll"
}

/** The close-all request under the name the dispatch uses. */
typealias e4_2 = CloseAllRequest
