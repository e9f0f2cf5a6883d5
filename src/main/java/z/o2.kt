package z

import app.capture.CaptureAction
import app.capture.CaptureSession
import kotlinx.coroutines.Deferred

/** A batch of capture [actions] for [session]; [f] submits them (SuspendBlock's last kind). */
class o2(private val session: CaptureSession, private val actions: List<CaptureAction>) {
    /** Submits every action; one deferred result each, in order. */
    fun f(): List<Deferred<Any?>> = actions.map { session.processor.submit(it, emptyMap<Any, Any>()) }
}
