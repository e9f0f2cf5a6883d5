package app.callback

import android.hardware.camera2.CameraManager
import java.util.concurrent.Executor

/** Camera calls that exist from API 28. */
object z_2 {
    /** Registers [callback] on [manager], called on [executor]. */
    @JvmStatic
    fun h(manager: CameraManager, executor: Executor, callback: CameraManager.AvailabilityCallback) {
        manager.registerAvailabilityCallback(executor, callback)
    }
}
