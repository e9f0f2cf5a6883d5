package z

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The torch of camera [cameraId], set through the platform camera [manager] in [scope]. */
class d2_2(private val manager: CameraManager, private val cameraId: String, private val scope: CoroutineScope) {
    /** The torch mode last set: 0 off, 2 torch. */
    @Volatile var mode = 0

    companion object {
        /** Sets [torch] to [mode] (0 off, 2 torch; [mask] marks the options left at their defaults); the job ends once it is set. */
        @JvmStatic
        fun d(torch: d2_2, mode: Int, mask: Int): Job = torch.scope.launch {
            torch.manager.setTorchMode(torch.cameraId, mode == 2)
            torch.mode = mode
        }
    }
}
