package app.pipe

import app.camera.CameraObserver

/**
 * The published camera id set: [current] is the last set, [count] how many were published, and
 * [pending] the observers told of each new set while [active].
 */
class CameraIdTracker {
    @Volatile @JvmField var active = true
    @JvmField val lock = Any()
    @JvmField var current: List<String>? = null
    @JvmField var count = 0
    @JvmField val pending = ArrayList<CameraObserver>()

    fun publish(cameras: List<String>) {
        if (!active) {
            return
        }
        val observers = synchronized(lock) {
            current = cameras
            count++
            ArrayList(pending)
        }
        for (observer in observers) {
            observer.onChanged(cameras)
        }
    }
}
