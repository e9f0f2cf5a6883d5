package app.pipeline

import app.camera.CameraObserver
import java.util.concurrent.CopyOnWriteArrayList

/** Holds the latest value and tells its observers of each new one. */
open class ObserverQueue {
    private val observers = CopyOnWriteArrayList<CameraObserver>()
    @Volatile private var value: Any? = NONE

    /** Adds [observer]; it is told the latest value at once, if there is one. */
    fun submit(observer: CameraObserver) {
        observers.add(observer)
        val latest = value
        if (latest !== NONE) {
            observer.onChanged(latest)
        }
    }

    fun post(value: Any?) {
        this.value = value
        for (observer in observers) {
            observer.onChanged(value)
        }
    }

    private companion object {
        val NONE = Any()
    }
}
