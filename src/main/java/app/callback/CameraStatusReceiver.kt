package app.callback

import kotlinx.coroutines.flow.MutableStateFlow

/** Follows whether one camera is available: [available] is null until the first change. */
class CameraStatusReceiver {
    val available = MutableStateFlow<Boolean?>(null)

    fun onAvailabilityChanged(available: Boolean) {
        this.available.value = available
    }
}
