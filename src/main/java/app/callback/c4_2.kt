package app.callback

import android.util.Log
import app.processing.PruningProcessingQueue
import kotlinx.coroutines.CoroutineScope

/**
 * The camera device manager. Requests sent to [requestQueue] are processed one at a time in
 * [scope] (SuspendBlock kind 3): cameras are opened through [devices] and closed again by id, by
 * instance or all together.
 */
class c4_2(val devices: CameraOpenerHolder, scope: CoroutineScope) {
    /** The camera open under each id. */
    private val opened = LinkedHashMap<String, CameraOpenCallback>()
    val requestQueue = PruningProcessingQueue(scope, SuspendBlock(this, null, 3))

    /** Opens a camera; an earlier camera under the same id is closed first. No camera opens after shutdown. */
    suspend fun h(request: g4) {
        if (devices.manager.closeSignal.isCompleted) {
            Log.w("CXCP", "Ignoring $request after shutdown")
            return
        }
        val callback = request.callback
        opened.put(callback.cameraId, callback)?.close()
        CameraSuspendLambda(2, devices, callback.cameraId, callback).invoke(null)
    }

    fun e(request: d4_2) {
        opened.remove(request.cameraId)?.close()
    }

    fun g(request: f4_2) {
        opened.remove(request.callback.cameraId, request.callback)
        request.callback.close()
    }

    fun f(request: e4_2) {
        opened.values.forEach { it.close() }
        opened.clear()
        request.done.complete(Unit)
    }
}
