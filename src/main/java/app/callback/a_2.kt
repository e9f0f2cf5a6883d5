package app.callback

import android.hardware.camera2.CameraManager

/**
 * Run when an availability flow closes: unregisters [callback] from the camera manager, which is
 * [target] itself (kinds 1 and 3) or the manager of the g1_2 source [target] (kind 2).
 */
class a_2(private val kind: Int, private val target: Any?, private val callback: CameraManager.AvailabilityCallback) : () -> Unit {
    override fun invoke() {
        val manager = if (kind == 2) (target as g1_2).k else target as CameraManager
        manager.unregisterAvailabilityCallback(callback)
    }
}
