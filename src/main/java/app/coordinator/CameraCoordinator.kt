package app.coordinator

import app.device.DeviceHandle
import java.util.concurrent.atomic.AtomicReference

/** Coordinates the camera [device] in use; it is closed once, under [lock]. */
class CameraCoordinator(device: DeviceHandle) {
    @JvmField val lock = Any()
    @JvmField var closed = false
    @JvmField val state = State(device)

    /** [current] is the device in use. */
    class State(device: DeviceHandle) {
        @JvmField val current = AtomicReference(device)
    }
}
