package app.stream

import app.callback.p1_2
import app.coordinator.CameraCoordinator
import app.pipe.CameraIdCollector
import app.util.QuirkLookup
import coroutines.b0_2
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The camera presence source of a camera runtime: [idCollector] follows the camera id sets while
 * monitoring; stopping (DispatchTask kind 15) ends that and closes the coordinator made by
 * [coordinatorLazy], if it was made.
 */
class PresenceMonitor(
    scope: CoroutineScope,
    ids: p1_2,
    @JvmField val coordinatorLazy: QuirkLookup<CameraCoordinator>
) : b0_2(scope, ids) {
    @JvmField val stopped = AtomicBoolean(false)
    @JvmField val idCollector = CameraIdCollector()

    fun startMonitoring() {
        monitoring.set(true)
        idCollector.start(this)
    }
}
