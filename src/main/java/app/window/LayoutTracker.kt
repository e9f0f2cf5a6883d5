package app.window

import android.app.Activity
import app.callback.CameraSuspendLambda
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Tracks the layout of activities' windows through [backend]. */
class LayoutTracker @JvmOverloads constructor(@JvmField val backend: LayoutBackend = LayoutBackend()) {

    /** The window bounds of [activity] as they change, for as long as the flow is collected. */
    @Suppress("UNCHECKED_CAST")
    fun layoutChanges(activity: Activity): Flow<Any?> =
        callbackFlow(CameraSuspendLambda(8, null, this, activity) as suspend ProducerScope<Any?>.() -> Unit)
}
