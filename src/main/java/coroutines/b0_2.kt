package coroutines

import android.util.Log
import app.callback.p1_2
import app.pipe.CameraIdTracker
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The camera presence source: the camera id sets read from [ids] are published to [idTracker].
 * Its work runs in [o].
 */
open class b0_2(@JvmField val o: CoroutineScope, @JvmField val ids: p1_2) {
    /** Whether camera set updates are taken. */
    @JvmField val monitoring = AtomicBoolean(false)
    @JvmField val idTracker = CameraIdTracker()

    /** Publishes [cameras], or logs [error] when the set could not be read. */
    fun updateCameras(cameras: List<*>, error: Throwable?) {
        if (error != null) {
            Log.e("PipePresenceSrc", "Failed to read the camera set", error)
        } else {
            idTracker.publish(cameras.map { it as String })
        }
    }

    /** Reads the camera set afresh in [o] and publishes it (i0_2 kind 12); the future gets the set. */
    fun refreshQuery(): CompletableFuture<Any?> = t1.i_2.getFuture(printer.PrintMethodHandler(3, this))
}
