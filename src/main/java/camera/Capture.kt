package camera

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** An image capture failed; [i] (errorCode) says why: 1 file io, 2 capture failed, 3 camera closed, 4 invalid camera. */
open class CaptureException(@JvmField val i: Int, message: String?, cause: Throwable?) : Exception(message, cause) {
    val errorCode get() = i
}

/** A task on a surface request ([target]); kind 1 declines it: no surface will be provided. */
class RequestTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) (target as app.camera.InputSurfaceRequest).markUnused()
    }
}

/** Shared executors. */
object ExecutorSource {
    private val main: Executor by lazy { t0.e_2(Handler(Looper.getMainLooper())) }

    /** Runs tasks on the main thread, in order. */
    @JvmStatic
    fun mainThread() = main
}

/** What is known of the camera of a [streams.CameraHandle]: the camera info a use case sees. */
typealias CameraHandleInfo = p0.b0_2
