package app.callback

import android.hardware.camera2.CameraCharacteristics
import c0.c0_2
import c0.c1_2
import c0.i0_2

/** A capture session that answers feature combination queries from the camera's [characteristics]. */
class n0_2(private val characteristics: CameraCharacteristics) {
    /**
     * Whether every output of [config]'s streams (z.g_2.Config) has a size the camera can give in
     * its format and a dynamic range it has: 1 yes, 2 no, 0 unknown (no stream configuration).
     */
    fun a(config: Any?): i0_2 {
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return i0_2(0)
        val profiles = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES)?.supportedProfiles
        val outputs = (config as z.g_2.Config).b.flatMap { stream: c0_2 -> stream.a }
        val supported = outputs.all { output: c1_2 ->
            map.getOutputSizes(output.b)?.contains(output.a) == true &&
                (output.e == 1L || profiles?.contains(output.e) == true)
        }
        return i0_2(if (supported) 1 else 2)
    }
}
