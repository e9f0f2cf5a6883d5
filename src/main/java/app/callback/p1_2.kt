package app.callback

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.util.Log
import kotlinx.coroutines.channels.ProducerScope

/**
 * The camera id list of the manager [a] provides, with callbacks on [b]'s handler (SuspendBlock
 * kind 2). [g] caches the last list read, under [f].
 */
class p1_2(val a: v8.a_2, val b: f0.o_2) {
    val f = Any()
    var g: List<String>? = null

    /** Reads the list afresh and caches it; null when the manager cannot give it. */
    fun d(): List<String>? = try {
        val list = (a.get() as CameraManager).cameraIdList.toList()
        synchronized(f) { g = list }
        list
    } catch (e: CameraAccessException) {
        Log.w("CXCP", "Failed to read the camera id list", e)
        null
    }

    companion object {
        /** Sends [list] to [scope]. */
        @JvmStatic
        fun e(scope: ProducerScope<Any?>, list: List<String>) {
            scope.trySend(list)
        }
    }
}
