package app.capture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** A capture session: [processor] sends its requests to the camera, its work runs in [e]. */
class CaptureSession(@JvmField val processor: CaptureRequestQueue, @JvmField val e: CoroutineScope) {
    /** Submits each capture action of [actions]; the deferred gets the list of their results. */
    fun a(actions: List<*>): Deferred<Any?> = e.async {
        actions.map { processor.submit(it as CaptureAction, emptyMap<Any, Any>()) }.awaitAll()
    }
}
