package n2

import app.camera.CameraTaskHandler

/** Holds a camera's state in [states] (a CameraTaskHandler over its state flow). */
class b0_2(val states: CameraTaskHandler) {
    companion object {
        /** Applies [event] to [holder]'s state, by the state replacement rules. */
        @JvmStatic
        fun b(holder: b0_2, event: m0_2) {
            holder.states.updateState(event.state)
        }
    }
}
