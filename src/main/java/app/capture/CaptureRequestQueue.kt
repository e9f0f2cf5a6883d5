package app.capture

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import app.params.CaptureConfig
import app.state.CaptureFailure
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Sends capture requests to the camera [session] (once one is set) and keeps them until their
 * results come back through this callback. A reset (CameraSuspendLambda's last case) fails the
 * pending ones under [mutex].
 */
class CaptureRequestQueue : CameraCaptureSession.CaptureCallback() {
    val mutex = Mutex()
    val pendingRequests = ConcurrentLinkedQueue<Request>()
    @Volatile var session: CameraCaptureSession? = null

    /** The repeating request's parameters and config, as last updated. */
    @Volatile var repeating: Pair<Map<*, *>, CaptureConfig>? = null

    /** A submitted capture: its [result], and the platform request [sent] for it, if any. */
    class Request {
        val result = Result()
        var sent: CaptureRequest? = null
    }

    /** A capture's result; [fail] fails it with a CaptureFailure. */
    class Result : CompletableDeferred<Any?> by CompletableDeferred() {
        fun fail(failure: CaptureFailure) = completeExceptionally(failure)
    }

    /** Makes [parameters] with [config] the repeating request; the deferred completes once it is set. */
    fun update(parameters: Map<*, *>, config: CaptureConfig): Deferred<Any?> {
        repeating = Pair(parameters, config)
        session?.let { it.setRepeatingRequest(build(it, config.template, parameters), null, null) }
        return CompletableDeferred<Any?>(Unit)
    }

    /** Sends a capture of [action] with [parameters]; the deferred gets its result. */
    fun submit(action: CaptureAction, parameters: Map<*, *>): Deferred<Any?> {
        val request = Request()
        pendingRequests.add(request)
        session?.let {
            val sent = build(it, action.template, parameters)
            request.sent = sent
            it.capture(sent, this, null)
        }
        return request.result
    }

    @Suppress("UNCHECKED_CAST")
    private fun build(session: CameraCaptureSession, template: Int, parameters: Map<*, *>): CaptureRequest {
        val builder = session.device.createCaptureRequest(template)
        parameters.forEach { (key, value) -> builder.set(key as CaptureRequest.Key<Any?>, value) }
        return builder.build()
    }

    private fun take(request: CaptureRequest) =
        pendingRequests.firstOrNull { it.sent === request }?.also { pendingRequests.remove(it) }

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        take(request)?.result?.complete(result)
    }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: android.hardware.camera2.CaptureFailure) {
        take(request)?.result?.fail(CaptureFailure(2, "Capture failed, reason " + failure.reason, null))
    }
}
