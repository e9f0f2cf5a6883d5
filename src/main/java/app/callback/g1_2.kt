package app.callback

import android.hardware.camera2.CameraManager

/**
 * A camera id list source on [k] (SuspendBlock kind 1): every availability change sends the list,
 * with callbacks on the threads [i].
 */
class g1_2(val i: f0.o_2, val k: CameraManager)
