package camerabridge

import android.os.Handler
import camera.CaptureException

/** A method call's answer still to give ([result]) and the [owner] whose thread answers go out on. */
class PendingResult(@JvmField val owner: Owner, @JvmField val result: i8.MethodResult) {
    /** Sends a plugin's answers on the handler [thread]. */
    class Owner(@JvmField val thread: Handler)
}

/** A task picked by [kind]. Kind 2 answers a pending result ([first]) with a capture error message ([second]). */
class ErrorTask(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {
        if (kind == 2) (first as PendingResult).result.error("captureFailure", second as String, null)
    }
}

/** The event stream capture errors are reported on: its sink p is set while Dart listens. */
typealias CaptureTarget = u7.b_2

/** Reports capture errors on an event stream. */
object ErrorReporter {
    /** Sends [e] as an error event, coded by its error code, to the stream's listener if one listens. */
    @JvmStatic
    fun report(e: CaptureException, channel: u7.b_2) {
        channel.p?.error(e.errorCode.toString(), e.message, null)
    }
}
