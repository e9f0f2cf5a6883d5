package app.callback

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects an availability flow of (camera id, available) pairs; kind 0 passes the changes of
 * [cameraId] to [receiver].
 */
class CameraIdCollector(
    private val kind: Int,
    private val cameraId: String,
    private val receiver: CameraStatusReceiver
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val (id, available) = value as Pair<*, *>
                if (id == cameraId) {
                    receiver.onAvailabilityChanged(available as Boolean)
                }
            }
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
